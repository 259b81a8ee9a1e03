/*
 * Renders surfaces as opaque filled polygons and orders them with a painter's algorithm. When a
 * surface is added, each of its polygons is paired with the polygon in the same position of every
 * earlier surface. Where the two quads meet or cross, a splitting edge is found and both are cut
 * into chained pieces. At paint time all surfaces' polygons are gathered, updated and sorted. With
 * one surface they are drawn in that order; otherwise a sift pass moves a conflicting polygon to
 * the head of the list before drawing the head, and two lists swap roles so drawPolys keeps the
 * drawn order.
 */
package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import math.objects.Point3D;

public class OpaqueRenderer extends SurfaceRenderer {

	public static final String copyright = "\n\n**************************************************** "
			+ "\n  Copyright 1999 by the Example Modeling Group     "
			+ "\n      at the Sample Institute of Science          "
			+ "\n**************************************************** \n" + "n";

	/**
	 * The two backing lists. drawPolys and storePolys each refer to one of them, and they swap
	 * only at the end of a multi-surface paint.
	 */
	private LinkedList polygons = new LinkedList();
	private LinkedList polygons2 = new LinkedList();

	/**
	 * During a multi-surface paint drawPolys holds the polygons still to be drawn, and storePolys
	 * collects them as they are drawn, in drawing order.
	 */
	private LinkedList drawPolys = polygons;
	private LinkedList storePolys = polygons2;

	private ListIterator polyCursor = null;
	private ListIterator tCursor = null;

	/**
	 * When true, the sort and sift steps print a trace of their decisions to standard output.
	 */
	private boolean output = false;

	/**
	 * Adds a Surface to the renderer after interpolating its grid
	 * against the surfaces already present.
	 * @param s A surface.
	 */
	public void add(Surface s) {

		// This runs before super.add, so s is split only against the surfaces present before this
		// call.
		interpolateGrid(getSurfaces().iterator(), s);
		super.add(s);

	}

	/**
	 * Interpolates all grid lines that lie between the grid lines
	 * of the input Surface and all pre-existing Surfaces.
	 */
	private void interpolateGrid(Iterator i, Surface s2) {

		while (i.hasNext()) {
			Surface s1 = (Surface) i.next();
			Iterator it1 = s1.getWholePolygons().listIterator(0);
			Iterator it2 = s2.getWholePolygons().listIterator(0);

			Polygon3D p1;
			Polygon3D p2;
			Edge splitter;

			// Polygons are paired by their position in the two whole-polygon lists, and pairing
			// stops at the end of the shorter list.
			while (it1.hasNext() && it2.hasNext()) {
				p1 = (Polygon3D) it1.next();
				p2 = (Polygon3D) it2.next();

				splitter = determineSplitter(p1, p2);
				if (splitter != null) {

					// The same splitter cuts both polygons, so each gets new vertices along the
					// shared cut. Each call records the cut points in the surface it is given.
					splitPolygon(splitter, p2, s2);
					splitPolygon(splitter, p1, s1);
				}
			}
		}
	}

	/**
	 * Splits the polygon and its chain of pieces along the given edge,
	 * linking each new piece into the chain and recording the new
	 * vertices in the surface's extra mesh.
	 */
	private static void splitPolygon(Edge s, Polygon3D p2, Surface s2) {

		Polygon3D p = p2;
		Point3D p1;
		Point3D pprev;
		Point3D front;
		Point3D a;
		Point3D b;
		Point3D bRot;
		Point3D APrim;
		int tvalindex;
		int izero;
		int i;
		int ind;

		double[] tvals;

		// Walks the chain that runs through pieces. For each piece it looks for two distinct
		// points, a and b, where the splitter segment crosses the piece's boundary. If both exist,
		// the vertices between them are cut off into a new piece.
		while (p != null) {

			i = 0;
			a = null;
			b = null;
			bRot = new Point3D();
			tvalindex = -1;
			izero = -1;
			// Edge i runs from vertex i to vertex i+1. The counter i counts edges, so izero and
			// tvalindex end up as the indices of the edges holding a and b.
			ListIterator it = p.verts.listIterator(0);
			pprev = (Point3D) it.next();
			front = pprev;
			ind = 1;
			while (it.hasNext()) {
				ind++;
				p1 = pprev;
				pprev = (Point3D) it.next();

				// tvals[0] is the parameter along the polygon edge and tvals[1] the parameter
				// along the splitter. A hit needs both in [0,1].
				tvals = segIntersect(p1, pprev, s);

				// NaN comes from a zero determinant with a zero numerator, as with collinear or
				// zero-length segments. It ends splitting for the whole chain, not just this
				// piece.
				if (Double.isNaN(tvals[0]) || Double.isNaN(tvals[1])) {
					a = b = null;
					p = null;
					break;
				}

				if ((tvals[0] >= 0) & (tvals[0] <= 1) & (tvals[1] >= 0) & (tvals[1] <= 1)) {

					// A hit at t=1 is the edge's end vertex, which the next edge sees at t=0, so a
					// is not taken there.
					if (a == null && tvals[0] != 1) {
						a = tEval(p1, pprev, tvals[0]);
						izero = i;
					} else if (a != null && b == null) {
						b = tEval(p1, pprev, tvals[0]);
						// A second hit equal to a, such as the same vertex seen from the adjacent
						// edge, is discarded.
						if (b.equals(a))
							b = null;
						else
							tvalindex = i;
					}
				}

				if (a != null && b != null)
					break;

				i++;
			}

			// The closing edge from the last vertex back to the first is tested only when fewer
			// than two hits were found. Its index is i, the number of edges walked.
			if (b == null && p != null) {

				boolean firstPointCheck = true;

				// If a is the first vertex, the closing edge would meet the splitter again at that
				// same vertex at t=1, so that edge is skipped.
				if (izero == 0) {
					ListIterator it1 = p.verts.listIterator(0);
					if (a.equals(it1.next()))
						firstPointCheck = false;

				}

				if (firstPointCheck) {

					// closing edge from the last vertex back to the first
					p1 = pprev;
					pprev = front;
					tvals = segIntersect(p1, pprev, s);

					// As in the loop, NaN ends all splitting, here by returning at once.
					if (Double.isNaN(tvals[0]) || Double.isNaN(tvals[1])) {
						a = b = null;
						p = null;
						return;
					}

					if ((tvals[0] >= 0) & (tvals[0] <= 1) & (tvals[1] >= 0) & (tvals[1] <= 1)) {

						if (a == null) {
							a = tEval(p1, pprev, tvals[0]);
							izero = i;
						} else if (b == null) {
							b = tEval(p1, pprev, tvals[0]);
							tvalindex = i;
						}
					}
				}

			}

			// Example: quad [v0,v1,v2,v3] with a inside edge 0 and b inside edge 2 (izero 0,
			// tvalindex 2). v1 is overwritten by a and v2 by b, so p becomes [v0,a,b,v3] and the
			// new piece is [a,v1,v2,b]. Every edit to verts is mirrored in rotVerts so their
			// indices stay aligned.
			if (a != null && b != null) {

				LinkedList newv = null;
				LinkedList newbuf = null;
				newv = new LinkedList();
				newbuf = new LinkedList();

				ListIterator itb;
				ListIterator itbuf;

				Point3D a1 = null;
				Point3D a1buf = null;
				Point3D b1 = null;
				Point3D b1buf = null;
				Point3D p1buf = null;
				Point3D split = null;
				Point3D splitbuf = null;

				// First, go to the point where the intersection begins,
				//    gather 'a' and its buffer value and make references
				//    to use for the split polygon if necessary

				itb = p.verts.listIterator(izero);
				itbuf = p.rotVerts.listIterator(izero);
				p1 = (Point3D) itb.next();
				p1buf = (Point3D) itbuf.next();
				// If a coincides with vertex izero, that vertex is shared by both pieces and p is
				// not changed here. Otherwise the following vertex, a1, is replaced by a and kept
				// for the new piece, with a fresh Point3D in the matching rotVerts slot.
				if (p1.equals(a)) {
					a = p1;
					a1 = null;
					b1 = null;
					APrim = p1buf;
					a1buf = null;
				} else {
					itb = p.verts.listIterator(izero + 1);
					itbuf = p.rotVerts.listIterator(izero + 1);
					a1 = (Point3D) itb.next();
					a1buf = (Point3D) itbuf.next();
					itb.set(a);
					APrim = new Point3D();
					itbuf.set(APrim);
				}

				// Vertex following the edge that holds 'b'
				if (tvalindex == p.npoints - 1) {
					itb = p.verts.listIterator(0);
					itbuf = p.rotVerts.listIterator(0);
				} else {
					itb = p.verts.listIterator(tvalindex + 1);
					itbuf = p.rotVerts.listIterator(tvalindex + 1);
				}
				split = (Point3D) itb.next();
				splitbuf = (Point3D) itbuf.next();

				// When b lands on that following vertex, the vertex is reused. Otherwise, unless a
				// and b lie on adjacent edges, vertex tvalindex (b1) is overwritten by b and kept
				// for the new piece.
				if (split.equals(b)) {
					b = split;
					bRot = splitbuf;
					b1buf = null;
					b1 = null;
				} else if (izero != tvalindex - 1) {
					itb = p.verts.listIterator(tvalindex);
					itbuf = p.rotVerts.listIterator(tvalindex);
					b1 = (Point3D) itb.next();
					b1buf = (Point3D) itbuf.next();
					itb.set(b);
					itbuf.set(bRot);
				}

				// 'a' and 'b' lie on adjacent edges: insert 'b' as a new vertex
				if (izero == tvalindex - 1 && a1 != null) {
					if (tvalindex == p.verts.size() - 1) {
						p.verts.add(b);
						p.rotVerts.add(bRot);
					} else {
						p.verts.add(tvalindex + 1, b);
						p.rotVerts.add(tvalindex + 1, bRot);
					}
				}

				// Move the vertices between 'a' and 'b' into the new piece
				if (a1 == null) {
					newv.add(p1);
					newbuf.add(p1buf);
					itb = p.verts.listIterator(izero + 1);
					itbuf = p.rotVerts.listIterator(izero + 1);
				} else {
					s2.extraMesh.add(a);
					s2.extraBuffer.add(APrim);
					newv.add(a);
					newv.add(a1);
					newbuf.add(APrim);
					newbuf.add(a1buf);
					itb = p.verts.listIterator(izero + 2);
					itbuf = p.rotVerts.listIterator(izero + 2);
				}

				if (b1 == null) {
					// Each removal shifts the next vertex into the same position. The loop
					// therefore moves the consecutive vertices from the start index through
					// tvalindex out of p and into the piece.
					for (int n = itb.nextIndex(); n <= tvalindex; n++) {
						newv.add(itb.next());
						newbuf.add(itbuf.next());
						itb.remove();
						itbuf.remove();
					}
				} else {
					// Stops one short because vertex tvalindex now holds b. The displaced b1 is
					// appended instead.
					for (int n = itb.nextIndex(); n <= tvalindex - 1; n++) {
						newv.add(itb.next());
						newbuf.add(itbuf.next());
						itb.remove();
						itbuf.remove();
					}
					newv.add(b1);
					newbuf.add(b1buf);
				}

				newv.add(b);
				newbuf.add(bRot);
				s2.extraMesh.add(b);
				s2.extraBuffer.add(bRot);

				// The new piece is linked right after p, and p advances to it. The step below then
				// moves past it, so a freshly cut piece is not split again in this call.
				Polygon3D piece = new Polygon3D(newv, newbuf, p, s2, p.label, 'p');
				p.init2DPoly();
				piece.init2DPoly();
				piece.pieces = p.pieces;
				p.pieces = piece;
				p = p.pieces;
			}

			if (p != null)
				p = p.pieces;
		}
	}

	/**
	 * Finds the edge along which two same-position quads are cut, using their unsplit corners in
	 * 0..3 order. Two equal opposite corners give the diagonal. One equal corner gives the edge
	 * from it to where the quads' edges beside the opposite corner meet. No equal corner gives the
	 * segment between the first two crossings of corresponding edges. Adjacent equal corners, or
	 * no second point, give null.
	 */
	private static Edge determineSplitter(Polygon3D p1, Polygon3D p2) {
		Point3D[] p1pts = p1.getUnsplitVerts();
		Point3D[] p2pts = p2.getUnsplitVerts();

		Point3D first = null;
		// 100 marks a corner index that has not been set. It is read only after the matching point
		// has been set.
		int fnum = 100;
		Point3D second = null;
		int snum = 100;

		if (p1pts[0].equals(p2pts[0])) {
			first = p1pts[0];
			fnum = 0;
		}
		if (p1pts[1].equals(p2pts[1])) {
			if (first == null) {
				first = p1pts[1];
				fnum = 1;
			} else {
				second = p1pts[1];
				snum = 1;
			}
		}
		if (p1pts[2].equals(p2pts[2])) {
			if (first == null) {
				first = p1pts[2];
				fnum = 2;
			} else if (second == null) {
				second = p1pts[2];
				snum = 2;
			}
		}
		if (p1pts[3].equals(p2pts[3])) {
			if (first == null) {
				first = p1pts[3];
				fnum = 3;
			} else if (second == null) {
				second = p1pts[3];
				snum = 3;
			}
		}

		if (first != null && second != null) {

			// snum - fnum is 2 only for the opposite pairs (0,2) and (1,3). Adjacent pairs give 1
			// or 3 and no cut.
			if (snum - fnum == 2) {
				// For the pair (0,2), if corner 3 is the same object in both quads (a reference
				// comparison, not equals), no cut is made.
				if (snum == 2 && p1pts[3] == p2pts[3])
					return null;
				else
					return new Edge(first, second);
			} else {
				return null;
			}
		} else if (first != null) {
			// Example: fnum 1 gives opp 3, next 0 and prev 2. In Java -1 % 4 is -1, which is why
			// prev is corrected when opp is 0.
			int opp = (fnum + 2) % 4;
			int next = (opp + 1) % 4;
			int prev = (opp - 1) % 4;
			if (prev == -1)
				prev = 3;

			// The corresponding edges of the two quads from opp to next are tried first, then
			// those from opp to prev.
			double[] tvals = edgeIntersect(p1pts[opp], p1pts[next], p2pts[opp], p2pts[next]);
			double[] ret = edgeIntersect(p1pts[opp], p1pts[prev], p2pts[opp], p2pts[prev]);

			if ((tvals[0] >= 0) & (tvals[0] <= 1) & (tvals[1] >= 0) & (tvals[1] <= 1)) {
				second = tEval(p1pts[opp], p1pts[next], tvals[0]);
			} else if ((ret[0] >= 0) & (ret[0] <= 1) & (ret[1] >= 0) & (ret[1] <= 1)) {
				second = tEval(p1pts[opp], p1pts[prev], ret[0]);
			}

			if (second != null) {
				return new Edge(first, second);
			} else {
				return null;
			}
		} else {
			int i = 0;
			while (i < 4) {
				// Corresponding edges i to i+1 of both quads are intersected. The first two hits
				// define the edge, and a third ends the search.
				double[] tvals = edgeIntersect(p1pts[i], p1pts[(i + 1) % 4], p2pts[i], p2pts[(i + 1) % 4]);
				if ((tvals[0] >= 0) & (tvals[0] <= 1) & (tvals[1] >= 0) & (tvals[1] <= 1)) {
					if (first == null)
						first = tEval(p1pts[i], p1pts[(i + 1) % 4], tvals[0]);
					else if (second == null)
						second = tEval(p1pts[i], p1pts[(i + 1) % 4], tvals[0]);
					else
						break;
				}
				i++;
			}

			if (first != null && second != null) {
				return new Edge(first, second);
			} else {
				return null;
			}
		}
	}

	/**
	 * Solves a1 + t(a2 - a1) = b.first + u(b.second - b.first) in x and y only, by Cramer's rule,
	 * and returns {t, u}. Example: a from (0,0) to (2,0) and b from (1,-1) to (1,1) give a
	 * determinant of -4 and t = u = 0.5. Parallel segments give a zero determinant, so the results
	 * are infinite or NaN.
	 */
	private static double[] segIntersect(Point3D a1, Point3D a2, Edge b) {
		double[] ret = new double[2];

		double vax = a2.x - a1.x;
		double vay = a2.y - a1.y;
		double vbx = b.second.x - b.first.x;
		double vby = b.second.y - b.first.y;
		double ax = b.first.x - a1.x;
		double ay = b.first.y - a1.y;

		ret[0] = (vbx * ay - vby * ax) / (-vby * vax + vbx * vay);
		ret[1] = (vax * ay - vay * ax) / (-vby * vax + vbx * vay);

		return ret;
	}

	/**
	 * Same solve for {t, u}, but in the y-z plane when edge a has constant x, and in the x-z plane
	 * otherwise.
	 */
	private static double[] edgeIntersect(Point3D a1, Point3D a2, Point3D b1, Point3D b2) {

		double[] ret = new double[2];

		if (a1.x == a2.x) {
			double vay = a2.y - a1.y;
			double vaz = a2.z - a1.z;
			double vby = b2.y - b1.y;
			double vbz = b2.z - b1.z;
			double ay = b1.y - a1.y;
			double az = b1.z - a1.z;

			ret[0] = (-vbz * ay + vby * az) / (-vbz * vay + vaz * vby);
			ret[1] = (-vaz * ay + vay * az) / (-vbz * vay + vaz * vby);

		} else {
			double vax = a2.x - a1.x;
			double vaz = a2.z - a1.z;
			double vbx = b2.x - b1.x;
			double vbz = b2.z - b1.z;
			double ax = b1.x - a1.x;
			double az = b1.z - a1.z;

			ret[0] = (-vbz * ax + vbx * az) / (-vbz * vax + vaz * vbx);
			ret[1] = (-vaz * ax + vax * az) / (-vbz * vax + vaz * vbx);
		}

		return ret;
	}

	/**
	 * Linear interpolation: t 0 gives p1 and t 1 gives p2. For example, (0,0,0) to (2,4,6) at 0.5
	 * is (1,2,3).
	 */
	private static Point3D tEval(Point3D p1, Point3D p2, double t) {
		double px;
		double py;
		double pz;

		px = p1.x + (p2.x - p1.x) * t;
		py = p1.y + (p2.y - p1.y) * t;
		pz = p1.z + (p2.z - p1.z) * t;

		return new Point3D(px, py, pz);
	}

	/**
	 * Overrides the default paintComponent method
	 * so that drawing now produces a painter's algorithm.
	 */
	public void paintComponent(Graphics g) {

		// Sort the order to draw the polygons in

		drawPolys.clear();
		// After the loop, s is the last surface, and its coloredPolygons and coloredEdges flags
		// style every polygon drawn below.
		Surface s = null;
		for (Iterator i = getSurfaces().iterator(); i.hasNext();) {
			s = (Surface) i.next();
			drawPolys.addAll(s.getPolygons());
			s.updateDrawingBuffer();
		}

		boolean firstSearch = true;

		// This must come after gathering, since it walks drawPolys.
		updatePolygons();

		// The order comes from Polygon3D's natural ordering.
		Collections.sort(drawPolys);

		// With only one surface the sorted order is drawn directly

		ListIterator draworder = drawPolys.listIterator(0);

		// The single-surface path returns early, so the list swap at the end is skipped and
		// storePolys is left untouched.
		if (getNumSurfaces() == 1) {
			while (draworder.hasNext()) {
				// Get the polygon
				Polygon3D p = (Polygon3D) draworder.next();

				if (!p.dontDraw) {

					// Draw the polygon and its edges
					if (s.coloredPolygons) {
						// The fill uses the polygon's colour or white. Depending on coloredEdges,
						// edges get that colour, black, or null.
						g.setColor(p.getColor());
						g.fillPolygon(p);
						if (s.coloredEdges) {
							p.drawColoredEdges(g, p.getColor());
						} else {
							p.drawColoredEdges(g, Color.black);
						}
					} else {
						g.setColor(Color.white);
						g.fillPolygon(p);
						if (s.coloredEdges) {
							p.drawColoredEdges(g, null);
						} else {
							p.drawColoredEdges(g, Color.black);
						}
					}
				}
			}
			return;
		}
		else {

			// If we have more than one surface then things
			// are a little more complicated: the sorted order
			// has to be corrected before drawing.

			ListIterator sift = drawPolys.listIterator(0);

			// Run the sifting process to correct the order.

			if (output)
				System.out.println("Sorted Polygon Order:");
			if (output)
				System.out.println("---------------------");
			while (sift.hasNext()) {
				Polygon3D P = (Polygon3D) sift.next();
				if (output)
					System.out.println(P.label + " minz= " + P.minZ);
			}
			if (output && output)
				System.out.println("---------------------");

			boolean move = true;
			Polygon3D tp;
			Polygon3D t1p;

			// Each round either draws the head tp and moves it to storePolys, or moves one
			// conflicting polygon to the head so that it becomes tp in the next round. The loop
			// ends when every polygon has been drawn.
			while (!(drawPolys.size() == 0)) {
				move = true;
				tp = (Polygon3D) drawPolys.getFirst();

				// A single remaining polygon has nothing to be tested against and is drawn
				// directly.
				if (drawPolys.size() == 1) {
					sift = drawPolys.listIterator(0);
					t1p = (Polygon3D) sift.next();
				} else {
					sift = drawPolys.listIterator(1);
				}

				while (sift.hasNext()) {
					t1p = (Polygon3D) sift.next();

					if (firstSearch)
						firstSearch = false;
					else {
						if (output)
							System.out.println();
					}

					if (output)
						System.out.println();
					if (output)
						System.out.println("  ________________________");
					if (output)
						System.out.println("  testing " + tp.label + " against " + t1p.label + ":");
					if (output)
						System.out.println("  Test=" + t1p.label + "  Draw=" + tp.label);
					if (output)
						System.out.println("  ________________________");
					if (output)
						System.out.println();

					// Once a later polygon's minZ reaches tp's maxZ, the scan for tp ends and the
					// polygons after it are not tested.
					if (t1p.minZ >= tp.maxZ) {
						if (output)
							System.out.println("  Stop testing: out of z-extent");
						if (output)
							System.out.println("   " + t1p.label + ".minZ >= " + tp.label + ".maxZ");
						if (output)
							System.out.println("       " + t1p.minZ + " >= " + tp.maxZ);
						break;
					}

					// polygon has already been moved to back
					if (t1p.moved) {
						if (output)
							System.out.println("  Stop testing: -" + t1p.label + " already moved");
						continue;
					}

					// x/y-extents are disjoint, shortcut circumvents
					// computationally demanding segment intersection tests
					if ((t1p.minX > tp.maxX) | (t1p.maxX < tp.minX) | (t1p.minY > tp.maxY)
							| (t1p.maxY < tp.minY)) {
						if (output)
							System.out.println("  Stop testing: x/y extents disjoint");
						continue;
					}

					// tp lies behind t1p
					if (isBehind(tp, t1p)) {
						if (output)
							System.out.print("  Stop testing: -" + tp.label + " is behind ");
						if (output)
							System.out.println(t1p.label);
						continue;
					}

					// t1p lies in front of tp
					if (isInfront(t1p, tp)) {
						if (output)
							System.out.println("  Stop testing: -" + t1p.label + " is infront " + tp.label);
						continue;
					}

					// extents could still overlap when projected onto x/y plane,
					// so we must find all upcoming which share no area when projected
					// prior to taking into account the depth of the polygons

					if (output && output)
						System.out.println("In Disjoint Test");

					// Only proper crossings of edges in x and y count as overlap here.
					if (disjoint(tp, t1p)) {

						if (output)
							System.out.print("  Stop testing 12: -" + t1p.label + " and ");
						if (output)
							System.out.println(tp.label + " disjoint");
						continue;
					}

					// t1p must be drawn first: move it to the head of the list

					if (move) {
						if (output)
							System.out.println("*************************************");
						if (output)
							System.out.println("----^MOVING " + t1p.label + " TO THE BACK^--");

						move = false;
						// t1p is removed through the iterator and put at the head. With move
						// false, tp is not drawn this round, and the new head is tested next.
						sift.remove();
						t1p.moved();
						drawPolys.add(0, t1p);
						// restart the sift from the new head of the list
						break;
					}
				}

				if (move == true) {
					if (output)
						System.out.println();
					if (output)
						System.out.println("--||> " + tp.label + "<||");
					if (output)
						System.out.println(tp);

					// draw the polygon
					if (s.coloredPolygons) {
						g.setColor(tp.getColor());
						g.fillPolygon(tp);
						if (s.coloredEdges) {
							tp.drawColoredEdges(g, tp.getColor());
						} else {
							tp.drawColoredEdges(g, Color.black);
						}
					} else {
						g.setColor(Color.white);
						g.fillPolygon(tp);
						if (s.coloredEdges) {
							tp.drawColoredEdges(g, null);
						} else {
							tp.drawColoredEdges(g, Color.black);
						}
					}

					String plabel = null;
					plabel = tp.label;
					String char2 = "0";

					int i2 = 0;
					while (i2 < tp.rotVerts.size()) {
						Point3D p1 = (Point3D) tp.rotVerts.get(i2);

						if (char2 == "0")
							char2 = "1";
						else if (char2 == "1")
							char2 = "2";
						else if (char2 == "2")
							char2 = "3";
						else if (char2 == "3")
							char2 = "4";
						else if (char2 == "4")
							char2 = "5";
						else if (char2 == "5")
							char2 = "6";

						i2++;
					}

					// Clearing the moved mark lets the polygon be moved again in a later paint.
					tp.notMoved();
					tp = (Polygon3D) drawPolys.removeFirst();
					storePolys.add(tp);
				}
			}
		}

		if (output)
			System.out.println("----DONE----");
		if (output)
			System.out.println();
		if (output)
			System.out.println();
		if (output)
			System.out.println("Current Basis: ");
		// The swap leaves the drawn order in drawPolys, and the emptied list becomes the next
		// storePolys.
		LinkedList temp = drawPolys;
		drawPolys = storePolys;
		storePolys = temp;

	}

	/**
	 * drawPolys and storePolys refer to polygons and polygons2, so this empties both backing
	 * lists.
	 */
	private void clearPolygonLists() {
		drawPolys.clear();
		storePolys.clear();
		polygons.clear();
		polygons2.clear();

	}

	/**
	 * The plane's z at (x,y) is (D - mx*x - my*y)/mz. Vertices of p2 equal to a vertex of p1 are
	 * skipped, so shared corners never decide the result, and if every vertex is shared the method
	 * returns true.
	 */
	private boolean isBehind(Polygon3D p1, Polygon3D p2) {
		for (int count2 = 0; count2 < p2.rotVerts.size(); count2++) {
			Point3D p2p = (Point3D) p2.rotVerts.get(count2);
			int i = 0;
			while (i < p1.rotVerts.size()) {
				Point3D p1p = (Point3D) p1.rotVerts.get(i);
				if (p2p.equals(p1p))
					break;
				i++;
			}

			if (!(i < p1.rotVerts.size())) {
				if ((p1.D - p1.mx * p2p.x - p1.my * p2p.y) / p1.mz >= p2p.z)
					return false;
			}
		}
		return true;
	}

	/**
	 * Mirror of isBehind: returns false as soon as a non-shared vertex of p2 lies at or above p1's
	 * plane z.
	 */
	private boolean isInfront(Polygon3D p1, Polygon3D p2) {
		for (int count2 = 0; count2 < p2.rotVerts.size(); count2++) {
			Point3D p2p = (Point3D) p2.rotVerts.get(count2);
			int i = 0;
			while (i < p1.rotVerts.size()) {
				Point3D p1p = (Point3D) p1.rotVerts.get(i);
				if (p2p.equals(p1p))
					break;
				i++;
			}

			if (!(i < p1.rotVerts.size())) {
				if ((p1.D - p1.mx * p2p.x - p1.my * p2p.y) / p1.mz <= p2p.z)
					return false;
			}
		}
		return true;
	}

	/**
	 * Tests every edge of p1 against every edge of p2 in x and y, with edges wrapping from the
	 * last vertex back to the first, for example 0-1, 1-2, 2-3, 3-0 for a quad. A crossing counts
	 * only if both parameters lie strictly inside (1e-15, 1 - 1e-15). Touching at endpoints does
	 * not count, and neither do parallel edges, whose parameters are NaN or infinite.
	 */
	private boolean disjoint(Polygon3D p1, Polygon3D p2) {
		ListIterator it1 = p1.rotVerts.listIterator(0);
		Point3D p1pprev = (Point3D) it1.next();
		Point3D p1prim;
		Point3D front1 = p1pprev;
		Point3D p2pprev;
		Point3D p2p2;
		Point3D front2;
		ListIterator it2;

		for (int i1 = 0; i1 < p1.rotVerts.size(); i1++) {
			if (!it1.hasNext())
				p1prim = front1;
			else
				p1prim = (Point3D) it1.next();

			it2 = p2.rotVerts.listIterator(0);
			p2pprev = (Point3D) it2.next();
			front2 = p2pprev;

			for (int i2 = 0; i2 < p2.rotVerts.size(); i2++) {

				if (!it2.hasNext())
					p2p2 = front2;
				else
					p2p2 = (Point3D) it2.next();
				// check whether the two edges properly intersect
				double[] values = segIntersect(p1pprev, p1prim, p2pprev, p2p2);
				if ((values[0] > 1.0e-15) && (values[0] < 0.999999999999999) && (values[1] > 1.0e-15)
						&& (values[1] < 0.999999999999999))
					return false;

				p2pprev = p2p2;
			} // end for 2nd iterator
			p1pprev = p1prim;
		} // end for 1st iterator
		return true;
	}

	/**
	 * Same x/y solve as the Edge overload, with the second segment given as two points.
	 */
	private double[] segIntersect(Point3D a1, Point3D a2, Point3D b1, Point3D b2) {
		double[] ret = new double[2];

		double vax = a2.x - a1.x;
		double vay = a2.y - a1.y;
		double vbx = b2.x - b1.x;
		double vby = b2.y - b1.y;
		double ax = b1.x - a1.x;
		double ay = b1.y - a1.y;

		ret[0] = (vbx * ay - vby * ax) / (-vby * vax + vbx * vay);
		ret[1] = (vax * ay - vay * ax) / (-vby * vax + vbx * vay);

		return ret;
	}

	/**
	 * Calls update on every polygon in drawPolys through the shared polyCursor field.
	 */
	private void updatePolygons() {
		polyCursor = drawPolys.listIterator(0);
		int i = 0;
		while (polyCursor.hasNext()) {
			i++;
			Polygon3D p = (Polygon3D) polyCursor.next();
			p.update();
		}
	}

}
