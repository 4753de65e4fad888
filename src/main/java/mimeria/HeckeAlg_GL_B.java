package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/** Hecke Algebra in the classical sense of double cosets $BwB$ where B is the
  * Borel subgroup of G = GL(n, p).
  */
public class HeckeAlg_GL_B extends HeckeAlgebra {
	private final Group G0;
	private final Group B;
	private final int n;
	private final int p;

	private PermGpElt[] sigmaArr;

	public HeckeAlg_GL_B(int n, int p) {
		p = Math.abs(p);
		// MatrixModp stores entries and the modulus as bytes, and p is cast to byte below, so p
		// cannot exceed 127.
		if(p > 127) {
			throw new IllegalArgumentException("p > 127");
		}
		this.p = p;
		this.n = n;
		this.G0 = new GL(n, p);

		final HashSet mSet = new HashSet();
		for(Iterator iSet = G0.iterator(); iSet.hasNext();) {
			final MatrixModp m = (MatrixModp) iSet.next();
			// B collects the invertible upper triangular matrices of G0.
			if(m.isUpperTriangular()) {
				mSet.add(m);
			}
		}
		B =  new HashGroup(mSet, false);

		// Runs last because init calls makeSubgroup and makeDblCosetReps, which read G0, B, n and
		// p.
		init();
	}

	/** @return B be Borel subgroup.*/
	protected Subgroup makeSubgroup() {
		return new Subgroup(G0, B);
	}

	/** sigma.
	  * @return W.
	  */
	protected GroupElt[] makeDblCosetReps() {
		final S_n       sigma   = new S_n(n);
		final GroupElt[] w = new GroupElt[sigma.order()];
		// Kept parallel to w so that init can look up the Bruhat length for dblCosets[j] at the
		// same index j.
		sigmaArr = new PermGpElt[sigma.order()];

		int i = 0;
		for(Iterator it = sigma.iterator(); it.hasNext(); ++i) {
			final PermGpElt cur_ = (PermGpElt) it.next();
			sigmaArr[i] = cur_;
			w[i] = permMatrix(cur_, p);
		}

		return w;
	}

	/** @param gamma Permutation in G to be converted to permutation matrix.
	  * @param p modulo p.
	  * @return the permutation matrix gamma.
	  */
	static MatrixModp permMatrix(final PermGpElt gamma, final int p) {
		final int n = gamma.getDegree();
		final byte[][] a = new byte[n][];
		for(int i = 0; i < n; ++i) {
			a[i] = new byte[n];
			// Row i has a single 1, in column gamma(i). For n = 2 the swap (0 1) gives
			// [[0,1],[1,0]].
			a[i][gamma.apply(i)] = 1;
		}
		return new MatrixModp(a, (byte) p, false);
	}

	protected void init() {
		super.init();

		/* each double coset BwB must have size |B| * p^l(w),
		 * where l(w) is the Bruhat length of w. */
		final int sgOrd = GH.sg().order();
		int el, el_expected;
		for(int j = 0; j < dblCosets.length; ++j) {
			// For GL(2,3), |B| = 12 and the swap coset has 36 elements, so el = 3 = p^1.
			el = dblCosets[j].size() / sgOrd;
			el_expected = 1;
			for(int k = 0; k < sigmaArr[j].bruhatLength(); ++k) {
				el_expected = el_expected * p;
			}
			if(el != el_expected) {
				throw new RuntimeException("Violated d(w) = p^l(w).");
			}
		}
		System.out.println("d(w) = p^l(w) always satisfied.");
		// Only this check needs sigmaArr.
		sigmaArr = null; //get rid of garbage.
	}

	/** test run with command line argumests n p.
	  */
	public static void main(final String[] args) {
		final int n = Integer.parseInt(args[0]);
		final int p = Integer.parseInt(args[1]);
		final HeckeAlg_GL_B H = new HeckeAlg_GL_B(n, p);

		/* identity and the generators s_i of the Hecke algebra */
		final HeckeAlgebraElt id,         s[];
		id        = new HeckeAlgebraElt(H, H.getSubgroup().getGroup().getIdentity());
		id       .setName("(1)");
		// There are n-1 simple transpositions, s_i = (i i+1).
		s         = new HeckeAlgebraElt[n-1];
		for(int i = 0; i < n-1; ++i) {
			final PermGpElt cycles = PermGpElt.parseCycles(
										n, "("+i+" "+(i+1)+")");
			s[i] = new HeckeAlgebraElt(H, permMatrix(cycles, p));
			s[i].setName("(s_"+i+")");
		}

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

		//check s^2 = p + (p-1)s
		for(int i = 0; i < s.length; ++i) {
			final HeckeAlgebraElt si = s[i];
			final HeckeAlgebraElt siSq = s[i].mult(s[i]);
			// Right-hand side of the quadratic relation, p*(1) + (p-1)*s_i.
			final HeckeAlgebraElt siSqRHS = id.mult(p).add(s[i].mult(p - 1));
			final boolean eq = siSq.equals(siSqRHS);
			System.out.println(s[i] + "^2 = p*(1) + (p-1)*"+s[i]+" ..." + eq);
			if(!eq) {
				System.out.println("   id = " + id.toString());
				System.out.println("   si = " + si.toString());
				System.out.println("   siSq = " + siSq.toString());
				System.out.println("   siSqRHS = " + siSqRHS.toString());
			}
		}
	}
}
