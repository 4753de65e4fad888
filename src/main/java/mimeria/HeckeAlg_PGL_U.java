/*
 * Builds a Hecke algebra for PGL(n, p) from the double cosets of its unipotent upper triangular
 * subgroup U, using as representatives every product t*s of a diagonal element t and a permutation
 * matrix s. The constructor sorts the group's elements into U and T, then calls init(), which in
 * turn calls makeSubgroup() and makeDblCosetReps(); both read U and T, so those fields must be set
 * first. main runs checks on the result and prints them.
 */
package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/** Hecke Algebra in the sense of double cosets $UwT$ where B = UT is the
  * Borel subgroup of G = PGL(n, p).
  */
public class HeckeAlg_PGL_U extends HeckeAlgebra {
	private final Group G0;
	private final Group U;
	private final Group T;
	private final int n;
	private final int p;

	public HeckeAlg_PGL_U(int n, int p) {
		// The sign of p is dropped, and values above 127 are rejected because permMatrix stores p
		// as a byte.
		p = Math.abs(p);
		if(p > 127) {
			throw new IllegalArgumentException("p > 127");
		}
		this.p = p;
		this.n = n;
		this.G0 = new PGL(n, p);

		final HashSet uSet = new HashSet();
		final HashSet tSet = new HashSet();
		// One pass over all of G0 fills both sets; an element that is both unipotent upper
		// triangular and diagonal goes into both.
		for(Iterator iSet = G0.iterator(); iSet.hasNext();) {
			final PMatrixModp m = (PMatrixModp) iSet.next();
			if(m.isUnipotentUpperTriangular()) {
				uSet.add(m);
			}
			if(m.isDiagonal()) {
				tSet.add(m);
			}
		}
		U =  new HashGroup(uSet, false);
		T =  new HashGroup(tSet, false);

		// Must stay after U and T are assigned, since init() reaches makeSubgroup() and
		// makeDblCosetReps(), which use them.
		init();
	}

	/** @return U as a subgroup of G0.*/
	protected Subgroup makeSubgroup() {
		return new Subgroup(G0, U);
	}

	/** sigma cross t.
	  * @return W = sigma x T,
	  * where T is all invertible diagonal matrices.
	  */
	protected GroupElt[] makeDblCosetReps() {
		final S_n       sigma = new S_n(n);
		// One slot for each pair of a permutation and an element of T, so the length is |S_n| *
		// |T|.
		final GroupElt[] w     = new GroupElt[sigma.order()*T.order()];
		int m = 0;
		for(Iterator s_it = sigma.iterator(); s_it.hasNext();) {
			final PermGpElt s0 = (PermGpElt) s_it.next();
			// The permutation matrix is built mod p and then wrapped so that it multiplies with
			// the PMatrixModp elements of T.
			final PMatrixModp s = new PMatrixModp(HeckeAlg_GL_B.permMatrix(s0, p));
			for(Iterator t_it = T.iterator(); t_it.hasNext(); ) {
				final PMatrixModp t = (PMatrixModp) t_it.next();
				// All products with the same permutation land in consecutive slots, one run of |T|
				// per permutation.
				w[m++] = t.mult(s);
			}
		}
		return w;
	}

	/** test run with command line argumests n p.
	  */
	public static void main(final String[] args) {
		final int n = Integer.parseInt(args[0]);
		final int p = Integer.parseInt(args[1]);
		final HeckeAlg_PGL_U H = new HeckeAlg_PGL_U(n, p);

		final Group t = H.T;
		final HeckeAlgebraElt id        = new HeckeAlgebraElt(
									H, H.getSubgroup().getGroup().getIdentity());
		id       .setName("(1)");

		/* basis elements s_i */
		final HeckeAlgebraElt[] s;
		final PMatrixModp[]          s_;
		s  = new HeckeAlgebraElt[n-1];
		s_ = new PMatrixModp   [n-1];
		for(int i = 0; i < n-1; ++i) {
			final PermGpElt cycles = PermGpElt.parseCycles(
										n, "("+i+" "+(i+1)+")");
			s_[i] = new PMatrixModp(HeckeAlg_GL_B.permMatrix(cycles, p));
			s[i] = new HeckeAlgebraElt(H, s_[i]);
			s[i].setName("(s_"+i+")");
		}

		/* check products with T agree with the group products */
		final HeckeAlgebraElt[] t_algebra;
		final PMatrixModp[]      t_;
		t_ = new PMatrixModp  [t.order()];
		t_algebra = new HeckeAlgebraElt[t.order()];

		{
			int i = 0;
			for(Iterator it = t.iterator(); it.hasNext(); ++i) {
				t_[i] = (PMatrixModp) it.next();
				t_algebra[i] = new HeckeAlgebraElt(H, t_[i]);
			}
		}

		// Each t is checked against each s twice (t*s and s*t) and against each t once; for
		// example, n = 3 and |T| = 4 gives 4 * (2*2 + 4) = 32.
		System.out.println(
				"Checking "
				+ (t_.length * (2 * s_.length + t_.length))
				+ " relations with T.");
		for(int ti = 0; ti < t_.length; ++ti) {
			for(int si = 0; si < s.length; ++si) {
				// The algebra element of the group product must equal the product of the algebra
				// elements; the first mismatch throws.
				final HeckeAlgebraElt t_s_algebra =
						new HeckeAlgebraElt(H, t_[ti].mult(s_[si]));
				if(!t_s_algebra.equals(t_algebra[ti].mult(s[si]))) {
					throw new RuntimeException("Violation: "
												+ t_algebra[ti] + "" + s[si]);
				}
				System.out.print('.');

				final HeckeAlgebraElt s_t_algebra
						= new HeckeAlgebraElt(H, s_[si].mult(t_[ti]));
				if(!s_t_algebra.equals(s[si].mult(t_algebra[ti]))) {
					throw new RuntimeException("Violation: "
							+ s[si] + "" + t_algebra[ti]);
				}
				System.out.print('.');
			}
		}

		for(int ti = 0; ti < t_.length; ++ti) {
			for(int tj = 0; tj < t_.length; ++tj) {
				final HeckeAlgebraElt t_t = new HeckeAlgebraElt(H, t_[ti].mult(t_[tj]));
				if(!t_t.equals(t_algebra[ti].mult(t_algebra[tj]))) {
					throw new RuntimeException("Violation: "
												+ t_algebra[ti] + "" + t_algebra[tj]);
				}
				System.out.print('.');
			}
		}
		System.out.println("\nAll relations with T ...true.");

		//check braid relation
		for(int i = 0; i < s.length; ++i) {
			// j starts at i+2, so only non-adjacent generators are tested for commuting.
			for(int j = i+2; j < s.length; ++j) { //commuting, all except adjacent
				final boolean commutes = s[i].mult(s[j]).equals(s[j].mult(s[i]));
				System.out.println(s[i]+""+s[j]+" = "+s[j]+""+s[i]+" ..."+commutes);
			}
		}
		for(int i = 0; i < s.length - 1; ++i) { //relation holds on adjacent
			final HeckeAlgebraElt si_si_1 = s[i].mult(s[i+1]);
			// Reuses s_i*s_{i+1} on both sides: (s_i s_{i+1}) s_i against s_{i+1} (s_i s_{i+1}).
			final boolean braidRelation = (si_si_1.mult(s[i]))
					.equals(s[i+1].mult(si_si_1));
			System.out.println(s[i]+""+s[i+1]+""+s[i]+" = "+s[i+1]+""+s[i]+""+s[i+1]+" ..."
					+ braidRelation);
		}

		//compute s^2
		for(int i = 0; i < s.length; ++i) {
			// The square is only printed here, not compared with any expected formula.
			final HeckeAlgebraElt siSq = s[i].mult(s[i]);
			System.out.println(s[i]+"^2 = "+siSq);
		}
	}
}
