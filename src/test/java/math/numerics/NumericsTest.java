package math.numerics;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;

import org.junit.Test;

import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Point3D;
import math.objects.Point4D;
import math.objects.Variable;
import math.objects.VariableSet;

public class NumericsTest {

  @Test
  public void newtonFindsTheRootOfOneEquation() throws Exception {
    double[][] root = new FindRoot(new Function("x^2-2"), new Variable("x"), 1.0).newton();
    assertEquals(Math.sqrt(2), root[0][0], 1e-9);
  }

  @Test
  public void newtonFindsTheRootOfTwoEquations() throws Exception {
    String[] names = {"x", "y"};
    FunctionList fs = new FunctionList();
    fs.add(new Function("x^2+y^2-4", names));
    fs.add(new Function("x-y", names));
    VariableSet unknowns = new VariableSet();
    unknowns.add(new Variable("x"));
    unknowns.add(new Variable("y"));
    double[][] root = new FindRoot(fs, unknowns, new double[] {1, 2}).newton();
    assertEquals(Math.sqrt(2), root[0][0], 1e-9);
    assertEquals(Math.sqrt(2), root[1][0], 1e-9);
  }

  @Test
  public void integralOfSineOverZeroToPiIsTwo() throws Exception {
    new Integral(new Function("sin(x)"), new Variable("x"), 0, Math.PI);
    assertEquals(2.0, Integral.oneD(), 1e-7);
  }

  @Test
  public void ode1SolvesExponentialGrowth() throws Exception {
    ODE1 ode = new ODE1();
    ode.setFunction(new Function("y", new String[] {"t", "y"}));
    ode.setIndVar(new Variable("t"));
    ode.setDepVar(new Variable("y"));
    ode.setIndIC(0);
    ode.setDepIC(1);
    ode.setIndMax(1);
    ode.setNumSteps(50);
    Point2D.Double[] p = ode.rungeKutta4();
    assertEquals(1.0, p[p.length - 1].x, 1e-12);
    assertEquals(Math.E, p[p.length - 1].y, 1e-8);
  }

  @Test
  public void ode2SolvesTheHarmonicOscillator() throws Exception {
    String[] names = {"t", "x", "y"};
    ODE2 ode = new ODE2();
    ode.setFunction1(new Function("y", names));
    ode.setFunction2(new Function("-x", names));
    ode.setIndVar(new Variable("t"));
    ode.setDepVar1(new Variable("x"));
    ode.setDepVar2(new Variable("y"));
    ode.setIndIC(0);
    ode.setDepIC1(1);
    ode.setDepIC2(0);
    ode.setIndMax(2);
    ode.setNumSteps(100);
    Point3D end = ode.rungeKutta4()[100];
    assertEquals(Math.cos(2), end.y, 1e-8);
    assertEquals(-Math.sin(2), end.z, 1e-8);
  }

  @Test
  public void ode3SolvesAnOscillatorAndGrowth() throws Exception {
    String[] names = {"t", "u", "v", "w"};
    ODE3 ode = new ODE3();
    ode.setFunction1(new Function("v", names));
    ode.setFunction2(new Function("-u", names));
    ode.setFunction3(new Function("w", names));
    ode.setIndVar(new Variable("t"));
    ode.setDepVar1(new Variable("u"));
    ode.setDepVar2(new Variable("v"));
    ode.setDepVar3(new Variable("w"));
    ode.setIndIC(0);
    ode.setDepIC1(1);
    ode.setDepIC2(0);
    ode.setDepIC3(1);
    ode.setIndMax(1);
    ode.setNumSteps(100);
    Point4D end = ode.rungeKutta4()[100];
    assertEquals(1.0, end.x, 1e-12);
    assertEquals(Math.cos(1), end.y, 1e-8);
    assertEquals(-Math.sin(1), end.z, 1e-8);
    assertEquals(Math.E, end.t, 1e-8);
  }
}
