/*
 * Handles matrices mod p up to a nonzero scalar factor. Each result is scaled so that its first
 * nonzero entry, read row by row, is 1, which makes scalar multiples of one matrix identical.
 * Products, inverses and conjugates are built on raw arrays and normalized. They are then wrapped
 * with projectivize false, so the work is not repeated. The commuting and orthogonality tests
 * likewise allow a scalar factor.
 */
package mimeria;

public class PMatrixModp extends MatrixModp {
    public PMatrixModp(byte[][] a,  byte p) {
        this(a,p,true);
    }

    PMatrixModp(byte[][] a,  byte p,  boolean projectivize) {
        super(a,p,projectivize);
        if (projectivize) {
            projectivize(this.a);
            // The hash is set only after normalizing, so it reflects the scaled entries.
            setHashCode();
        }
    }

	public PMatrixModp(MatrixModp m) {
		this(m.a,m.p,true);
	}

    public PMatrixModp(int n,  byte[] a,  byte p) {
        super(n,a,p);
        projectivize(this.a);
        setHashCode();
    }

    /** Projectivizes <CODE>a</CODE> mod <CODE>p</CODE> by scaling so that the
     * first nonzero entry is 1 (so scalar multiples are identified).
     */
    protected void projectivize(byte[][] a) {
        final int n = a.length;
        // A nonzero value has a nonzero inverse mod p, so 0 can mark that no pivot has been met.
        // Entries before the pivot are zero and need no scaling. Example with p=5 and row 0 = [0 2
        // 4]: pivotInv=3, the 2 becomes 1 and the 4 becomes 12 mod 5 = 2.
        byte pivotInv=0;  // 0 means no pivot found yet.
        loop: for (int i=0; i<n; i++) {
            for (int j=0; j<n; j++) {
                if (a[i][j]==0) continue;
                if (pivotInv==0) {
                    // A leading 1 means the matrix is already normalized, so the scan stops.
                    if (a[i][j]==1) break loop;
                    else {
                        pivotInv = invModp(a[i][j]);
                        a[i][j]=1;
                    }
                } else a[i][j] = res(pivotInv*a[i][j]);
            }
        }
    }

    /**
     * Tests whether AᵀDA equals c·D for some nonzero scalar c, where D is diagonal with 1s and deg
     * in its last place. Off-diagonal column products must vanish mod p. Column 0 fixes c, and
     * every other column's norm must equal c, or deg·c for the last column.
     */
    public boolean isOrthogonal(byte deg) {
        final int n = a.length;

        final int m = n-1;
        for (int i=0; i<n; i++) {
            for (int j=0; j<n; j++) {
                if (i==j) continue;
                int dot=0;
                for (int k=0; k<n; k++) {
                    final int t = a[k][i] * a[k][j];
                    if (k<m) dot+= t;
                    else dot+= deg * t;
                }
                dot%=p;
                if (dot!=0) return false;
            }
        }
        int norm = 0;
        for (int i=0; i<n; i++) {
            final int t = a[i][0] * a[i][0];
            if (i<m) norm+= t;
            else norm+= deg * t;
        }
        norm%=p;
        if (norm==0) return false;
        for (int j=1; j<n; j++) {
            int norm2 = 0;
            for (int i=0; i<n; i++) {
                final int t = a[i][j] * a[i][j];
                if (i<m) norm2+= t;
                else norm2+= deg * t;
            }
            if (j<m) {
                if ( (norm2-norm) % p != 0 ) return false;
            } else {
                if ( (norm2-deg*norm) % p != 0 ) return false;
            }
        }

        return true;
    }

    public final byte det() {
        return MatrixModp.det(a,p);
    }

    public GroupElt mult(GroupElt m) {
        PMatrixModp mm = (PMatrixModp) m;
        assertCompatible(mm);
        byte[][] b = matMult(a,mm.a);
        projectivize(b);
        // b is already normalized, so the constructor is told to skip that step.
        return new PMatrixModp(b,p,false);
    }

    public GroupElt inverse() {
        byte[][] b = computeInverse(a);
        projectivize(b);
        return new PMatrixModp(b,p,false);
    }

    public GroupElt getIdentity() {
        final int n = a.length;
        byte[][] b = new byte[n][];
        for(int i=0; i<n; i++) {
            b[i] = new byte[n];
            for(int j=0; j<n; j++) b[i][j] = (byte) ((i==j)?1:0);
        }
        return new PMatrixModp(b,p,false);
    }

    /** Computes ygy^{-1} */
    public GroupElt conjugate(GroupElt y) {
        PMatrixModp ag = (PMatrixModp) y;
        assertCompatible(ag);
        byte[][] b = matMult(
            matMult(ag.a,a),
            computeInverse(ag.a));
        projectivize(b);
        return new PMatrixModp(b,p,false);
    }

    public GroupElt conjugateYinvXY(GroupElt y) {
        PMatrixModp ag = (PMatrixModp) y;
        assertCompatible(ag);
        byte[][] b = matMult( matMult(computeInverse(ag.a),a), ag.a);
        projectivize(b);
        return new PMatrixModp(b,p,false);
    }

	public boolean commutesWith(GroupElt y) {
		final int n = a.length;
		MatrixModp b = (MatrixModp) y;
		assertCompatible(b);

		final byte[][] bb = b.a;
		byte x = 0;
		for (int i=0;i<n;i++) for (int j=0;j<n;j++) {
			int ab=0, ba=0;
			for (int k=0;k<n;k++) {
				ab+= a[i][k] * bb[k][j];
				ba+= bb[i][k] * a[k][j];
			}
			// Checks that AB = x·BA for one scalar x. The first entry where either product is
			// nonzero fixes x as ab/ba. If only one of the two is zero there, no such x exists.
			// Later entries must then satisfy ab ≡ x·ba mod p.
			if (x==0) {
				ab=res(ab);
				ba=res(ba);
				if (ab==0 && ba==0) continue;
				if (ab==0 || ba==0) return false;
				x = res(ab*invModp(ba));
			}

			else if ((ab- x*ba)%p != 0) {
			 return false;
			}
		}
		return true;
	}
}
