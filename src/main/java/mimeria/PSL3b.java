package mimeria;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.ProgressMonitor;

/** The projective special linear group, the collineation group of PG(2,p),
 * for p prime. Elements are PSLEltModp s. I've coded up the parabolic,
 * tori, and W. */
public class PSL3b extends Group {
	/**
	 * The absolute value of the constructor argument is stored, so a negative argument gives the
	 * same group as its positive.
	 */
	private final int p;
	/** (3,p-1) */
	private final int diff3;
	/** cubes[k] is true iff k != 0 and k is a cube in Z_p. */
	private final boolean[] cubes;
	private final int sz;
	/** The monomial matrices whose nonzero entries are 1 or p-1. */
	private final Subgroup W;

	private static final boolean commentary = true;

	public PSL3b(int n) {
		this.p = Math.abs(n);
		int p = this.p;
		// diff3 is 1 or 3. When it is 1, cubing permutes (Z_p)^x, so every nonzero residue is a
		// cube and no table is built.
		diff3 = NumThy.gcd(3, p-1);
		if( diff3 == 1 ) {
			cubes = null;
		} else {
			cubes = new boolean[p];
			// g, the cube of a primitive root, generates the subgroup of cubes of order (p-1)/3.
			// For p=7: primitive root 3 gives g=6, so the cubes are {1,6}.
			int g = NumThy.power(NumThy.primitiveRoot(p), 3, p);
			cubes[1] = true;
			int k = g;
			// Walks the powers of g until it returns to 1. cubes[0] stays false, so zero is never
			// a cube. k*g < p*p and stays within int.
			while( k != 1 ) {
				cubes[k] = true;
				k = (k * g) % p;
			} // end of filling in cubes of (Z_p)^x
		}		
		BigInteger bigSz = NumThy.orderPSL(3,p);
		// The order is compared as a double so that an oversized order is reported before
		// intValue() truncates it.
		if( bigSz.doubleValue() > Integer.MAX_VALUE )
			throw new RuntimeException("PSL_3(" + p + 
				")'s order " + bigSz + " exceeds the int data type.");
		sz = bigSz.intValue();
		if( commentary )
		System.out.println("PSL_3("+p+") has order "+sz+".");
		Group wGp = getW(p);
		W = new Subgroup(this, wGp);
		if( commentary )
		System.out.println("W has order "+wGp.order());
	}

	/** Construct the monomial matrices with nonzero entries 1 or p-1
	 * in PGL3(Z_p), p prime. */
	public static Group getW(int p) {
		HashSet set = new HashSet();
		byte[][] a = new byte[3][];
		
		// Initialize all matrices to the zero matrix
		for( int i = 0; i < 3; i++ )
			a[i] = new byte[3];
		
		int i,j,k;
		int b,c;
		for( i = 0; i < 3; i++ ) {
			// Initialize matrix to its "template"
			Arrays.fill(a[0], (byte)0); // fill row 0 with 0s
			// Row 0 holds a 1 in column i, row 1 an entry in column j, and row 2 one in the
			// remaining column k. This covers all six permutation shapes, with row 0 scaled to 1.
			a[0][i] = 1;
			for( j = 0; j < 3;j++ ) if( j != i ) {
				Arrays.fill(a[1], (byte)0); // fill row 1 with 0s
				// b takes the values 1 and p-1
				for( b = 1; b <= p-1 ; b += Math.max(p-2,1) ) {
					a[1][j] = (byte)b;
					for( k = 0; k < 3; k++ ) if( k != i && k != j ) {
						Arrays.fill(a[2], (byte)0); // fill row 2 with 0s
						for( c = 1; c <= p-1; c += Math.max(p-2,1)) {
							a[2][k] = (byte)c;
							// The same rows a are overwritten for the next element. The set keeps
							// one copy of elements that compare equal.
							set.add(new PSLEltModp(a, (byte)p));
						} // end for c
					} // end if k, for k
				} // end for b
			} // end if j, for j
		} // end for i
		return new HashGroup(set, false);		
	}

	public int size() { return sz; }

	/** Unimplemented. */
	public int getConjClassNum() {
		throw new UnsupportedOperationException();
	}
	/** Unimplemented. */
	public Set getConjClass(int i) {
		throw new UnsupportedOperationException();
	}
	/** Unimplemented. */
	public int getConjClassIndex(GroupElt x) {
		throw new UnsupportedOperationException();
	}

	/** I worry that this simple method results in an enormous (order) field
	 *  from ProgressMonitor.
	 */
	public Iterator iterator() {
	return new Iterator() {
		private byte[][] m = null;
		private int ct = 0;
		private final byte P = (byte) p;
		private final byte Pmin1 = (byte) (p-1);
		private final int[] ij = new int[2];
		private int firstNonzeroJ = 2;
		private ProgressMonitor pm = null;
		private void initIter() {
			m = new byte[3][];
			m[0] = new byte[] { 0,0,1 };
			m[1] = new byte[] { 0,1,0 };
			// The first increment turns row 2 into {1,0,0}, giving the anti-identity. Its
			// determinant -1 = (-1)^3 is always a cube, so it is the first element returned.
			m[2] = new byte[] { 0,Pmin1,Pmin1 };
			pm = new ProgressMonitor(null,
				"Iterating through PSL(3, "+p+") ...", 
				null, 0, sz);
		}
		// ij gets updated to the indices of the rightmost bottommost
		// non-p-1 entry; ij[0] is -1 once nothing is left.
		private void getIJToIncrement() {
			for( int i = 2; i >= 0; i-- )
				for( int j = 2; j >= 0; j-- ) {
					if( m[i][j] < Pmin1 &&
					  !(i == 0 && j <= firstNonzeroJ) ) {
						ij[0] = i;
						ij[1] = j;
						return;
					}
					// Stop at the first nonzero entry of row 0
					if( i == 0 && j == firstNonzeroJ ) {
						i = -1; // get out of for loops
						break;
					}
				}
			// Nothing after the first nonzero entry of row 0 can be
			// incremented. If firstNonzeroJ is 0, we've gone through;
			// otherwise, move the first nonzero entry left.

			if( firstNonzeroJ > 0 ) {
				// Moving row 0's leading entry left: next() raises it from 0 to 1 and zeroes
				// everything after it. For example, {0,0,1} becomes {0,1,0}.
				ij[0] = 0;
				ij[1] = --firstNonzeroJ;
			} else ij[0] = -1;
		}
		public boolean hasNext() {
			if( m == null )
				initIter();
			// The end is decided by the count sz, not by running out of matrices. If the
			// enumeration runs out early, next() throws.
			return (ct < sz);
		}
		public Object next() {
			// PRECONDITION: hasNext()
			if( m == null )
				initIter();
			// Matrices are enumerated like base-p numbers, with row 0's first nonzero entry fixed
			// at 1. That picks one matrix from each scalar class.
			while( true ) {
				// Increment the rightmost bottommost
				// element not equal to Pmin1.
				getIJToIncrement();
				if( ij[0] == -1 ) {
					throw new NoSuchElementException(
						"Iterator ran out after "
						+ct+" elements.");
				}
				// Increment
				m[ij[0]][ij[1]]++;
				// Reset all entries after the incremented one to zero
				for( int k = ij[1]+1; k < 3; k++ )
					m[ij[0]][k] = 0;
				for( int k = ij[0]+1; k < 3; k++ )
					for( int l = 0; l < 3; l++ )
						m[k][l] = 0;
				// Get out once nonzero (& cube) determinant is found
				byte det = MatrixModp.det(m,P);
				// Scaling by λ multiplies the determinant by λ^3, so the cube test is the same for
				// the whole class. Exactly the PSL classes pass.
				if( isNonzeroCube(det) )
					break;
			}
			Object ret = new PSLEltModp(m, P);
			ct++;
			// The progress monitor's maximum is sz, matching ct.
			pm.setProgress(ct);
			return ret;
		}
		/** Unimplemented. */
		public void remove() {
			throw new UnsupportedOperationException();
		}
	};
	} // end of anonymous Iterator class

	public boolean contains(Object o) {
		if( o == null )
			return false;
		// A PSLEltModp is accepted as is. A general PMatrixModp is accepted only if its
		// determinant is a nonzero cube.
		if( o instanceof PSLEltModp )
			return true;
		if( o instanceof PMatrixModp )
			return isNonzeroCube(((PMatrixModp)o).det());
		return false;
	}

	/** Is b just nonzero when (3,p-1)=1, or a nonzero cube
	 * otherwise??
	 */
	private boolean isNonzeroCube(byte b) {
		if( diff3 == 1 )
			return b != 0;
		// cubes[0] is false, so a zero determinant is rejected here too.
		return cubes[b];
	}

	/** Collects the elements whose entries a[1][0] and a[2][0] are zero.
	 *
	 * @return the (1,2)-parabolic group of PSL_3(Z_p).
	 */
	public Subgroup getParabolic12() {
		HashSet set = new HashSet();
		// Calculate (1,2)-parabolic (in p^8 time).
		for( Iterator it = iterator(); it.hasNext(); ) {
			PMatrixModp m = (PMatrixModp)it.next();
			if( m.a[1][0] == 0 && m.a[2][0] == 0 ) {
				set.add(m);
			}
		}
		// Is the order right?
		int expectedOrder = order() / (1+p+p*p);
		if( expectedOrder != set.size() )
			throw new RuntimeException("Order should be "+
				expectedOrder+", but is "+set.size()+".");
		System.out.println("(1,2) parabolic has order "+expectedOrder+" as expected.");
		return new Subgroup(this, new HashGroup(set, false));
	}

	/** Collects the elements whose entries a[0][1] and a[0][2] are zero.
	 *
	 * @return the (2,1)-parabolic subgroup of PSL_3(Z_p).
	 */
	public Subgroup getParabolic21() {
		HashSet set = new HashSet();
		for( Iterator it = iterator(); it.hasNext(); ) {
			PMatrixModp m = (PMatrixModp)it.next();
			if( m.a[0][1] == 0 && m.a[0][2] == 0 ) {
				set.add(m);
			}
		}
		// Is the order right?
		int expectedOrder = order() / (1+p+p*p);
		if( expectedOrder != set.size() )
			throw new RuntimeException("Order should be "+
				expectedOrder+", but is "+set.size()+".");
		System.out.println("(2,1) parabolic has order "+expectedOrder+" as expected.");
		return new Subgroup(this, new HashGroup(set, false));
	}


	/** Get normalizer straight from G.
	 * @return the normalizer of the split torus in PSL_3(Z_p).
	 */
	public Subgroup getNormalizerSplitTorus() {
		HashSet set = new HashSet();
		for( Iterator it = iterator(); it.hasNext(); ) {
			PSLEltModp o = (PSLEltModp)it.next();
			if( o.isPermShaped() ) {
				set.add(o);
			}			
		}	
		// Is the order right?
		// Order should be 6*(p-1)^2/(3,p-1)
		int expectedOrder = 6*(p-1)*(p-1)/diff3;
		if( expectedOrder != set.size() )
			throw new RuntimeException("Order should be "+
				expectedOrder+", but is "+set.size()+".");
		System.out.println("Normalizer(split torus) has order "+expectedOrder+" as expected.");
		return new Subgroup(this, new HashGroup(set, false));
	}

	public Subgroup getNonSplitTorus() {
		int ordG = order();
		// The factorization of the group order is computed once and reused for every element-order
		// test.
		int[][] facts = NumThy.factor(order());		
		// The non-split torus should be cyclic of order (1+p+p^2)/(3,p-1).
		int t = (1+p+p*p)/diff3;
		// Take the first element of that order.
		for( Iterator it = iterator(); it.hasNext(); ) {
			PSLEltModp m = (PSLEltModp)it.next();
			// t is (1+p+p^2)/(3,p-1), which is 7 for p=2 and 19 for p=7. The first element of that
			// order is taken as the generator.
			if( getEltOrder(m, ordG, facts) == t ) {
				System.out.println("Non-split torus is C_"+t+" as per our guess.");
				return new Subgroup(this, new C_n(m));
			}
		}

		throw new RuntimeException("Faulty algorithm.");
	}

	/**
	 * @return normalizer of T' (non-split torus).
	 */
	public Subgroup getNormalizerNonSplitTorus() {
		Subgroup t = getNonSplitTorus();
		Subgroup ret = t.getNormalizer();
		// Is the order right?
		int expectedOrder = 3*(1+p+p*p)/diff3;
		if( expectedOrder != ret.sg().size() )
			throw new RuntimeException("Order should be "+
				expectedOrder+", but is "+ret.sg().size()+".");
		System.out.println("Normalizer(non-split torus) has order "+expectedOrder+" as expected.");
		return ret;
	}


	/** Collects the elements for which isOrthogonal(b) holds. */
	public Subgroup getOrthogonalGroup(byte b) {
		HashSet set = new HashSet();
		for( Iterator it = iterator(); it.hasNext(); ) {
			PSLEltModp o = (PSLEltModp)it.next();
			if( o.isOrthogonal(b) )
				set.add(o);
		}
		System.out.println("getOrthogonalGroup("+b+") has order "+
				set.size());
		return new Subgroup(this, new HashGroup(set, false));
	}


	// what new characters might come from the Hessian group?
	public Subgroup getHessianDiv216() {
		// With (3,p-1)=1 there is no cube root of unity other than 1, so the diagonal generator
		// cannot be built.
		if( diff3 == 1 )
			return null;
		// The cyclic permutation generator
		PMatrixModp[] gens = new PMatrixModp[2];
		byte[][] a = new byte[3][];
		for( int i = 0; i < 3; i++ ) {
			a[i] = new byte[3];
			// Row i has its 1 in column i+1 mod 3, so this matrix cyclically permutes the
			// coordinates.
			a[i][(i+1)%3] = 1;
		}
		gens[0] = new PMatrixModp(a, (byte)p);
		// And the diagonal generator built from a cube root of unity
		int g = NumThy.power(NumThy.primitiveRoot(p), (p-1)/3, p);
		for( int i = 0; i < 3; i++ ) {
			Arrays.fill(a[i], (byte)0);
			// Builds diag(1, g, g^2).
			a[i][i] = (byte)NumThy.power(g, i, p);
		}
		gens[1] = new PMatrixModp(a, (byte)p);

		Group nine = new HashGroup(gens);
		// The order of the group these two generators produce is checked rather than assumed.
		if( nine.order() != 9 )
			throw new RuntimeException("\"Nine-group\" has order "+nine.order());
		Subgroup nineSg = new Subgroup(this, nine);
		
		Subgroup hessian = nineSg.getNormalizer();
		System.out.println("Hessian group has order "+hessian.sg().order());
		return hessian;
	}


	public static void main(String[] args) throws OrthonormalityException {
		int p = Integer.parseInt(args[0]);
		PSL3b psl = new PSL3b(p);

		Group w = getW(p);
		try {
			Group.tableTest(w, "W");
		} catch( OrthonormalityException oe ) {
			oe.printStackTrace();
			return;
		}
		Subgroup ggPSO = psl.getOrthogonalGroup((byte)1);
		Group.tableTest(ggPSO.sg(), "PSO");
		Group.compositionSeriesTest(ggPSO.sg());
		Subgroup WsubPSO = new Subgroup(ggPSO.sg(), w);
		QuotientGroup PSOab =
			new QuotientGroup(ggPSO.sg().getCommutatorSubgroup());
		try {
			Group.tableTest(PSOab, "PSO abelianized");
		} catch( OrthonormalityException oe ) {
			oe.printStackTrace();
			return;
		}
		// Print out how these 1-characters over PSO abelianized
		// (which is some C_n) pull back to W
		for( Iterator it = PSOab.getCharTable().getChars();
			it.hasNext(); ) {
			GpCharacter ch = (GpCharacter)it.next();
			GpCharacter pulledBack = PSOab.getQuotientMap().pullBack(ch);
			GpCharacter restricted = WsubPSO.Res(pulledBack);
			System.out.println(ch.toString()+" on PSO ab pulls back to W as ");
			System.out.println(w.getCharTable().decompose(restricted));
		}
		
		// p ≡ 1 or 4 mod 15 means p ≡ 1 mod 3, giving cube roots of unity, and p ≡ ±1 mod 5, so 5
		// is a square mod p. The bound p < 128 keeps p within a signed byte.
		if( (p % 15 == 1 || p % 15 == 4)
		&&  p < 128 ) {
			PMatrixModp[] gp360 = new PMatrixModp[4];
			// a generates C_3 ...
			byte[][] a = new byte[3][];
			a[0] = new byte[] { 0, 1, 0 };
			a[1] = new byte[] { 0, 0, 1 };
			a[2] = new byte[] { 1, 0, 0 };
			gp360[0] = new PMatrixModp(a, (byte)p);
			a[0] = new byte[] { 1, 0, 0 };
			a[1] = new byte[] { 0, (byte)(p-1), 0 };
			a[2] = new byte[] { 0, 0, (byte)(p-1) };
			gp360[1] = new PMatrixModp(a, (byte)p);
			
			// Linear search for a square root of 5 mod p. For p=19 it finds 9, since 81 ≡ 5.
			int sqrtOf5 = 2;
			for( ; sqrtOf5 < p; sqrtOf5++ )
				if( sqrtOf5 * sqrtOf5 % p == 5 )
					break;
			if( sqrtOf5 == p )
				throw new RuntimeException("Can't find sqrt(5) mod "+p);
			// x = (-1+sqrt(5))/2 should satisfy x^2 + x - 1 = 0
			byte x = MatrixModp.res((-1+sqrtOf5)*NumThy.invModN(2, p), p);
			// For p=19: x = (−1+9)/2 = 4, and 16+4−1 = 19 ≡ 0.
			if( MatrixModp.res(x*x + x - 1, p) != 0 )
				throw new RuntimeException("Golden mean wrong mod "+p);
			// Rows 1 and 2 are cyclic shifts of row 0, so the matrix is circulant.
			a[0] = new byte[]
				{ MatrixModp.res(x*x+x,p), MatrixModp.res(-x,p), MatrixModp.res(x+1,p) };
			a[1] = new byte[]
				{ a[0][1], a[0][2], a[0][0] };
			a[2] = new byte[]
				{ a[0][2], a[0][0], a[0][1] };
			gp360[2] = new PMatrixModp(a, (byte)p);
			HashGroup gp60 = new HashGroup(new PMatrixModp[]
				{ gp360[0], gp360[1], gp360[2] });
			if( gp60.order() != 60 )
				throw new RuntimeException("G60 has order "+gp60.order());

			// Extra generator built from a cube root of unity
			int w3 = NumThy.power(NumThy.primitiveRoot(p), (p-1)/3, p);
			a[0] = new byte[] { 1, 0, 0 };
			a[1] = new byte[] { 0, 0, MatrixModp.res(w3*w3, p) };
			a[2] = new byte[] { 0, MatrixModp.res(w3, p), 0 };
			gp360[3] = new PMatrixModp(a, (byte)p);

			HashGroup gp360Gp = new HashGroup(gp360);
			if( gp360Gp.order() != 360 )
				throw new RuntimeException("G360 has order "+gp360Gp.order());
			Subgroup ls = gp360Gp.getSylow(2);
			System.out.println("G360's 2-Sylow ~= "+ls.sg().describeOrder8());
			Group.tableTest(gp360Gp, "G_360");
		}
	}
}
