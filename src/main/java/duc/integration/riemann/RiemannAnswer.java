package duc.integration.riemann;

import duc.integration.sums.SumAnswer;

/**
 * The answer box of the Riemann tool: the same rows as the sums applet's box (highlighted and
 * total area and sum, and the true area).
 */
public final class RiemannAnswer extends SumAnswer {
}
