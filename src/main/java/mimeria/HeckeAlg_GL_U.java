package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/** Hecke Algebra in the sense of double cosets $UwT$ where B = UT is the
  * Borel subgroup of G = GL(n, p).
  */
public class HeckeAlg_GL_U extends HeckeAlgebra {
	private final Group G0;
	private final Group U;
	private final Group T;
	private final int n;
	private final int p;

	public HeckeAlg_GL_U(int n, int p) {
		p = Math.abs(p);
		// Entries and the modulus are bytes, so p cannot exceed 127.
		if(p > 127) {
			throw new IllegalArgumentException("p > 127");
		}
		this.p = p;
		this.n = n;
		this.G0 = new GL(n, p);

		final HashSet uSet = new HashSet();
		final HashSet tSet = new HashSet();
		for(Iterator iSet = G0.iterator(); iSet.hasNext();) {
			final MatrixModp m = (MatrixModp) iSet.next();
			// U holds the unipotent upper triangular matrices and T the invertible diagonal ones.
			if(m.isUnipotentUpperTriangular()) {
				uSet.add(m);
			}
			if(m.isDiagonal()) {
				tSet.add(m);
			}
		}
		U =  new HashGroup(uSet, false);
		T =  new HashGroup(tSet, false);

		// Runs last because init reads U and T through makeSubgroup and makeDblCosetReps.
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
		// One representative for each pair of a permutation and a diagonal matrix.
		final GroupElt[] w     = new GroupElt[sigma.order()*T.order()];
		int m = 0;
		for(Iterator s_it = sigma.iterator(); s_it.hasNext();) {
			final PermGpElt s0 = (PermGpElt) s_it.next();
			final MatrixModp s = HeckeAlg_GL_B.permMatrix(s0, p);
			// With T as the inner loop, the reps for one permutation form a consecutive block of
			// T.order() entries. The block check in init depends on this layout.
			for(Iterator t_it = T.iterator(); t_it.hasNext(); ) {
				final MatrixModp t = (MatrixModp) t_it.next();
				// Diagonal matrix times permutation matrix, t*s.
				w[m++] = t.mult(s);
			}
		}
		return w;
	}

	protected void init() {
		super.init();

		/* the double cosets of tw for the same w are consecutive
		 * and must all have the same size. */
		final int tOrd = T.order();
		int r, r_expected;
		// Steps one block at a time. Every coset in a block must have the size of the block's
		// first coset.
		for(int z = 0; z < dblCosets.length; z += tOrd) {
			r_expected = dblCosets[z].size();
			for(int q = 1; q < tOrd; ++q) {
				r = dblCosets[z+q].size();
				if(r != r_expected) {
					throw new RuntimeException("Violated deg(tw) = deg(w).");
				}
			}
		}
		System.out.println("deg(tw) = deg(w) is always satisfied.");
	}

	/** test run with command line argumests n p.
	  */
	public static void main(final String[] args) {
		final int n = Integer.parseInt(args[0]);
		final int p = Integer.parseInt(args[1]);
		final HeckeAlg_GL_U H = new HeckeAlg_GL_U(n, p);

		final Group gl_t = H.T;
		final HeckeAlgebraElt id        = new HeckeAlgebraElt(
									H, H.getSubgroup().getGroup().getIdentity());
		id       .setName("(1)");

		/* basis elements s_i */
		final HeckeAlgebraElt[] s;
		final MatrixModp[]           s_;
		s  = new HeckeAlgebraElt[n-1];
		s_ = new MatrixModp     [n-1];
		for(int i = 0; i < n-1; ++i) {
			final PermGpElt cycles = PermGpElt.parseCycles(
										n, "("+i+" "+(i+1)+")");
			s_[i] = HeckeAlg_GL_B.permMatrix(cycles, p);
			s[i] = new HeckeAlgebraElt(H, s_[i]);
			s[i].setName("(s_"+i+")");
		}

		/* check products with T agree with the group products */
		final HeckeAlgebraElt[] t_algebra;
		final MatrixModp[]      t;
		t = new MatrixModp     [gl_t.order()];
		t_algebra = new HeckeAlgebraElt[gl_t.order()];
		{
			int i = 0;
			for(Iterator gl_t_iter = gl_t.iterator(); gl_t_iter.hasNext();++i) {
				t[i] = (MatrixModp) gl_t_iter.next();
				t_algebra[i] = new HeckeAlgebraElt(H, t[i]);
			}
		}
		// For each t there are two products with every s_i (t*s and s*t) and one with every t'.
		// For n = 2 and p = 3, |T| = 4 gives 4*(2+4) = 24.
		System.out.println("Checking "
				+ (t_algebra.length
						* (2 * s.length + t_algebra.length))
				+ " relations with T.");
		for(int ti = 0; ti < t_algebra.length; ++ti) {
			for(int si = 0; si < s.length; ++si) {
				// The basis element of the group product must equal the algebra product of the two
				// basis elements. The first mismatch throws.
				final HeckeAlgebraElt t_s = new HeckeAlgebraElt(H, t[ti].mult(s_[si]));
				if(!t_s.equals(t_algebra[ti].mult(s[si]))) {
					throw new RuntimeException("Violation: "
												+ t_algebra[ti] + "" + s[si]);
				} else {
					System.out.print('.');
					//fine.  continue check.
				}

				final HeckeAlgebraElt s_t = new HeckeAlgebraElt(H,
						s_[si].mult(t[ti]));
				if(!s_t.equals(s[si].mult(t_algebra[ti]))) {
					throw new RuntimeException("Violation: "
							+ s[si] + "" + t_algebra[ti]);
				} else {
					System.out.print('.');
					//fine.  go for next.
				}
			}
		}
		for(int ti = 0; ti < t_algebra.length; ++ti) {
			for(int tj = 0; tj < t_algebra.length; ++tj) {
				final HeckeAlgebraElt t_t = new HeckeAlgebraElt(H, t[ti].mult(t[tj]));
				if(!t_t.equals(t_algebra[ti].mult(t_algebra[tj]))) {
					throw new RuntimeException("Violation: "
												+ t_algebra[ti] + "" + t_algebra[tj]);
				} else {
					System.out.print('.');
					//fine.  continue check.
				}
			}
		}
		System.out.println("\nAll relations with T ...true.");

		//check braid relation
		for(int i = 0; i < s.length; ++i) {
			// Starting j at i+2 skips adjacent pairs, which are checked with the braid relation
			// below.
			for(int j = i+2; j < s.length; ++j) { //commuting, all except adjacent
				final boolean commutes = s[i].mult(s[j]).equals(s[j].mult(s[i]));
				System.out.println(s[i]+""+s[j]+" = "+s[j]+""+s[i]+" ..."+commutes);
			}
		}
		for(int i = 0; i < s.length - 1; ++i) { //relation holds on adjacent
			final HeckeAlgebraElt si_si_1 = s[i].mult(s[i+1]);
			final boolean braidRelation = (si_si_1.mult(s[i]))
					.equals(s[i+1].mult(si_si_1));
			System.out.println(s[i]+""+s[i+1]+""+s[i]+" = "+s[i+1]+""+s[i]+""+s[i+1]+" ..."
					+ braidRelation);
		}

		//compute s^2
		for(int i = 0; i < s.length; ++i) {
			// Only printed; no expected value for s_i^2 is asserted here.
			final HeckeAlgebraElt siSq = s[i].mult(s[i]);
			System.out.println(s[i]+"^2 = "+siSq);
		}
	}
}
