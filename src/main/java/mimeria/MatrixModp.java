package mimeria;

import java.util.Hashtable;

/**
 * A matrix with entries in Z_p.  Matrices are always square.  <p>
 *
 * Part of Mimeria: Software for algebraic representation theory.
 *
 */
public class MatrixModp implements GroupElt, Comparable {

  /**
   * Every entry lies in {0, ..., p-1} after construction, and p fits in a byte, so p is at most
   * 127.
   */
  final byte p;
  final byte [][] a;  // Rows and cols run {0, ..., n-1}.

  /**
   * Cached because the entries never change after construction.
   */
  private int hash;

  // Hash tables used for matrix manipulations.
  private static Hashtable slates = new Hashtable();
  private static Hashtable slatesDet = new Hashtable();

  /**
   * Creates the square matrix mod p from <CODE>x</CODE>, a square two dimensional array.  An
   * IllegalArgumentException is thrown if there is any violation in the matrix size or in the
   * array of lengths. Entries in <CODE>x</CODE> are resolved into the range {0 , ..., p - 1}.
   * <p>
   * The array is deep-copied into the matrix, so the class 
   * is immutable.  Useful in equals, hashCode, and Collections methods.
   */
  public MatrixModp(byte [][] x, byte p) {
    this(x, p, true);
  }

  /**
   * Creates the matrix mod p from <CODE>x</CODE>.  If <CODE>checks</CODE> is false, no checks
   * on the array are done and the array is used as given.
   */
  MatrixModp(byte [][] x, byte p, boolean checks) {

    // With checks off, x itself becomes the matrix, so the caller must not change x afterwards and
    // must pass entries already in {0, ..., p-1}.
    if (checks) {

      // Only |p| is used, so a negative prime is accepted.
      this.p = (byte) Math.abs(p);
      if (!NumThy.isPrime(this.p))
        throw new IllegalArgumentException(this.p + " is not prime.");

      if (x == null)
        throw new IllegalArgumentException("x is null.");

      // Check for undersized or oversized matrix.
      // Puts entries in the range {0, ..., p-1}.
      // A deep copy to avoid problems in equals, hashCode, and Collections methods.
      int n = x.length;
      // Each row is freshly allocated, so later changes to x cannot reach this matrix.
      a = new byte[n][];
      for (int j = 0; j < n; j++) {
        if (x[j] == null)
          throw new IllegalArgumentException("x[" + j + "] is null.");
        if (x[j].length != n)
          throw new IllegalArgumentException("x not square at row " + j + ".");
        a[j] = new byte[n];
        for (int k = 0; k < n; k++) {
          a[j][k] = res(x[j][k]);
        }
      }
    }
    else {  // No checks -- assume everything is kosher.
      a = x;
      this.p = p;
    }
      
    // The hash depends on the stored entries, so it is set only after a has been filled.
    setHashCode();
  }

  /**
   * Creates the <CODE>n</CODE> by <CODE>n</CODE> matrix mod <CODE>p</CODE> filled row by row from
   * the one dimensional array <CODE>x</CODE>.  An IllegalArgumentException is thrown if there is 
   * any violation in the matrix size or in the array of lengths. Entries in <CODE>x</CODE> are 
   * resolved into the range {0 , ..., p - 1}. Recycles elements of <CODE>x</CODE> if it has insufficient length.
   */
  public MatrixModp(int n, byte [] x, byte p) {

    // n == 0 is allowed and gives an empty matrix.
    if (n < 0)
      throw new IllegalArgumentException("n < 0.");

    this.p = (byte) Math.abs(p);
    if (!NumThy.isPrime(this.p))
        throw new IllegalArgumentException(this.p + " is not prime.");

    if (x == null || x.length == 0)
        throw new IllegalArgumentException("x must have at least one element.");

    int lenx = x.length;
    int xIdx = 0;

    a = new byte[n][];
    for (int j = 0; j < n; j++) {
      a[j] = new byte[n];
      for (int k = 0; k < n; k++) {
        // Entries of x are reused cyclically when x is short. With n = 2 and x = {1, 2, 3}, the
        // rows are [1 2] and [3 1].
        a[j][k] = res(x[xIdx++]);
        xIdx %= lenx;
      }
    }

    setHashCode();
  }

  
  void setHashCode() {

    // Reads the entries row by row as digits in base p. For [[1,2],[3,4]] mod 5 the hash is
    // ((1*5+2)*5+3)*5+4 = 194. Large matrices overflow int silently, which is harmless for a hash.
    // Equal matrices always get equal hashes, as equals requires.
    hash = 0;
      
    int n = a.length;

    for (int j = 0; j < n; j++) 
      for (int k = 0; k < n; k++) {
        hash *= p;
        hash += a[j][k];
      }
  }

  /**
   * Resolves x into {0, ..., p - 1}
   */
  final byte res(int x) {
    return res(x, p);
  }

  /**
   * Returns x resolved into {0, ..., p - 1}
   */
  final static byte res(int x, int p) {
    // Java's % keeps the sign of x, so a negative remainder is shifted up by p. For x = -3 and p =
    // 5, -3 % 5 = -3, which becomes 2. Because |x % p| < p <= 127, the byte cast loses nothing.
    byte y = (byte) (x % p);
    return (y >= 0) ? y : (byte)(y + p);
  }

  /**
   * Computes <CODE>x</CODE> to the power -1 mod p.
   */
  final byte invModp(int x) {
    return invModp(x, p);
  }

  /**
   * Static version.
   */
  final static byte invModp(int x, int p) {
    // The result is narrowed to byte; a residue mod p fits because p <= 127.
    return (byte) NumThy.invModN(x, p);  // Cast necessary
  }

  /**
   * Throws an IllegalArgumentException if the degrees or primes of the matrices differ.
   * In other words, checks if the matrices are composable with respect to the operations
   * of the algebra.
   */
  void assertCompatible(MatrixModp y) {
    if (a.length != y.a.length)
      throw new IllegalArgumentException("Degrees differ.");
    if (p != y.p)
      throw new IllegalArgumentException("Primes differ.");
  }

  // x must be square, i.e. well defined, no checking
  byte [][] matMult(byte [][] x, byte [][] y) {
    
    // Entries are below p <= 127, so each product is below 16129 and the int sum overflows only
    // for very large n.
    int n = x.length;
    
    byte [][] ans = new byte[n][];
    for (int j = 0; j < n; j++) {
      ans[j] = new byte[n];
      for (int h = 0; h < n; h++) {
        int sum = 0;
        for (int k = 0; k < n; k++)
          sum += x[j][k] * y[k][h];
        ans[j][h] = res(sum);
      }
    }

    return ans;
  }

  /**
   * Gets a persistant array of integers for the row reduction to compute an inverse matrix.
   * We reuse these slates to avoid having to create new arrays every time we need to compute
   * something.
   */
  private static int[][] getSlate(int n) {
    // Each slate is n rows by 2n columns: the matrix on the left and the identity on the right.
    Integer slateSize = new Integer(n);
    int[][] slate = (int[][])slates.get(slateSize);
    if (slate == null) {
      int slateWidth = 2 * n;
      slate = new int[n][];
      for (int j = 0; j < n; j++)
        slate[j] = new int[slateWidth];
      slates.put(slateSize,slate);
      }
    return slate;
  }

   /** Gets a persistant array of integers for the row reduction to compute the determinant.
   * We reuse these slates to avoid having to create new arrays every time we need to compute
   * something.
   */
  private static int[][] getSlateDet(int n) {

    Integer slateSize = new Integer(n);
    int[][] slate = (int[][])slatesDet.get(slateSize);

    if (slate == null) {
      slate = new int[n][];
      for (int j = 0; j < n; j++)
        slate[j] = new int[n];

      slatesDet.put(slateSize,slate);
    }
    return slate;
  }

 /**
   * Returns <CODE>x</CODE> inverted with respect to matrix multiplication.  Uses row-reduction.
   * @throws ArithmeticException if the matrix cannot be inverted
   */
 byte [][] computeInverse(byte[][] x) {

   byte pivot, factor;
   
   // Gauss-Jordan elimination on [x | I]. When the left half becomes I, the right half holds x^-1.
   int n = x.length;
   int twon = n + n;

   // Create slates for row reduction
   int[][] slate = getSlate(n);

   // Copy matrix into slate with identity in last n columns
   for (int i = 0; i < n; i++) {
      for (int j = 0; j < n; j++) {
        slate[i][j] = x[i][j];
        slate[i][j + n] = (i == j) ? 1 : 0;
      }
    }

    /* Row reduce matrix. Exchange rows to get on diag */

    for (int i = 0; i < n; i++) {  // for all columns
      
      // A zero pivot is replaced by swapping in a lower row that has a nonzero entry in this
      // column. If no such row exists, the column is dependent and x is singular.
      if (slate[i][i] == 0) {
        boolean exchangeDone = false;
        int j = i + 1;
        for (; j < n; j++) {
          if (slate[j][i] != 0) {
            exchangeDone = true;
            break;
          }
        }
        
        if (!exchangeDone) 
          throw new ArithmeticException("Matrix not invertible.");
            
        // Columns left of i are already zero in both rows, so the swap starts at column i.
        for (int k = i; k < twon; k++) {  // Recall we have appended an identity to the right
          int temp = slate[i][k];
          slate[i][k] = slate[j][k];
          slate[j][k] = temp;
        }
      }

      // Now get a 1 on the diagonal

      pivot = invModp(slate[i][i]);  // Will multiply row by this later

      // Set directly rather than computed, since pivot times the entry is 1 mod p.
      slate[i][i] = 1;
      
      for (int k = i + 1; k < twon; k++)
        slate[i][k] = res(pivot * slate[i][k]);

      // Every other row is cleared in this column, above as well as below, so no back-substitution
      // pass is needed.
      for (int j = 0; j < n; j++) {
        if (j != i) {
          // Slate entries are kept in {0, ..., p-1} by res, so the byte cast is exact.
          factor = (byte) slate[j][i];
          slate[j][i] = 0;
          for (int k = i + 1; k < twon; k++) {
            slate[j][k] = res(slate[j][k] - factor * slate[i][k]);
          }
        }
      }
    }

    // Read off the inverse
    byte [][] ans = new byte[n][];
    for (int j = 0; j < n; j++) {
      ans[j] = new byte[n];
      for (int k = 0; k < n; k++) {
        ans[j][k] = (byte) slate[j][k+n];
      }
    }

    // Check inverse
    byte [][] identity = matMult(x, ans);

    for (int j = 0; j < n; j++)
      for (int k = 0; k < n; k++)
        if (identity[j][k] != ((j == k) ? 1 : 0))
          throw new RuntimeException("Error in matrix inverse.");

    return ans;
  }

  /**
   * Returns the determinant of the matrix.
   */
  public byte det() {
    return det(a,p);
  }

  /**
   * Returns the determinant of a square matrix.
   * Currently puts matrix into row reduced echelon form before computing
   * det, but that's not necessary.
   * Returns 0 if the matrix cannot be inverted.
   */
  public static byte det(byte[][] x, byte p) {

    byte pivot;

    // For n == 0 the loops never run and the result is 1.
    int n = x.length;
    int nMinus = n - 1;

    byte det = 1;

    // The determinant is the product of the pivots, negated once for each row swap. For
    // [[0,1],[1,0]] mod 5: one swap gives -1 = 4, the pivots are 1 and 1, so det = 4, which is -1
    // mod 5.
    int[][] slate = getSlateDet(n);  // row reduce(x)

    for (int j = 0; j < n; j++) {
      for (int k = 0; k < n; k++) {
        slate[j][k] = x[j][k];
      }
    }

    /* Row reduce matrix. Exchange rows to get on diag */

    for (int i = 0; i < n; i++) {  // for all columns
      
      if (slate[i][i] == 0) {
        boolean exchangeDone = false;
        int j = i + 1;
        for (; j < n; j++) {
          if (slate[j][i] != 0) {
            exchangeDone = true;
            break;
          }
        }
        
        // No nonzero pivot is available in this column, so the determinant is 0.
        if (!exchangeDone) return 0;
            
        for (int k = i; k < n; k++) {  // Exchange all columns > =
          int temp = slate[i][k];
          slate[i][k] = slate[j][k];
          slate[j][k] = temp;
        }
        det = res(-det,p);
      }

      pivot = (byte) slate[i][i]; // Will multiply the determinant by this
      det = res(pivot * det,p);

      // The last pivot only enters the product, so no reduction follows it.
      if (i < nMinus) {
        pivot = invModp(pivot,p);  
        slate[i][i] = 1;
        for (int k = i + 1; k < n; k++) {
          slate[i][k] =res(pivot * slate[i][k],p);  // Row reduces only on these columns
        }

        for (int j = 0; j < n; j++) {
          if (j != i) {
            byte factor = (byte) slate[j][i];
            slate[j][i] = 0;
            for (int k = i + 1; k < n; k++) {  // Same as above
              slate[j][k] = res(slate[j][k] - factor * slate[i][k],p);
            }
          }
        }
      }
    }

    return det;
  }

  /**
   * Multiplies this matrix by <CODE>x</CODE>.
   * Throws IllegalArgumentException if the matrices are
   * not of the same degree and prime.
   */
  public GroupElt mult(GroupElt x) {
    MatrixModp xx = (MatrixModp)x;
    assertCompatible(xx);
    byte [][] prod = matMult(a, xx.a);
    // matMult returns a fresh array, so it is handed over without copying or checks.
    return new MatrixModp(prod, p, false);
  }
 
  public GroupElt inverse() {
    // Throws ArithmeticException if this matrix is singular.
    return new MatrixModp(computeInverse(a), p, false);
  }

  /**
   * Two matrices are equal if their primes and entries are equal.
   */
  public boolean equals (Object x) {
   if (this == x) return true;
    if ((x == null) || (! (x instanceof MatrixModp)) ) return false;

    MatrixModp xx = (MatrixModp)x;

    int n;
    if (((n = a.length) != xx.a.length) || (p != xx.p))
      return false;

    for (int j = 0; j < n; j++)
      for (int k = 0; k < n; k++)
        if (a[j][k] != xx.a[j][k]) return false;
    return true;
  }

  /**
   * Returns the hash code, which is computed in setHashCode.
   */
  public final int hashCode() {
    return hash;
  }

  /**
   * Is this matrix an identity?
   */
  public boolean isIdentity() {
    int n = a.length;
    for (int j = 0; j < n; j++)
      for (int k = 0; k < n; k++)
        if (a[j][k] != ((j == k) ? 1 : 0)) return false;
    return true;
  }

  /**
   * Returns the identity matrix.
   */
  public GroupElt getIdentity() {

    int n = a.length;

    byte [][] ans = new byte[n][];
    for (int j = 0; j < n; j++) {
      ans[j] = new byte[n];
      for (int k = 0; k < n; k++)
        ans[j][k] = (byte) ((j == k) ? 1 : 0);
    }

    return new MatrixModp(ans, p, false);
  }


  /**
   * Returns this matrix conjugated by y: <code>ans = y * this * y^-1</code>.
   */
  public GroupElt conjugate(GroupElt x) {
    
    MatrixModp y = (MatrixModp) x;

    assertCompatible(y);

    // Throws ArithmeticException if y is singular.
    byte [][] ans = matMult(
                     matMult(       // y * this
                      y.a,    // y
                      a),     // this
                      computeInverse(
                       y.a)); // y^-1

    return new MatrixModp(ans, p, false);
  }

   /**
   * Returns this matrix conjugated by y^-1: <code>ans = y^-1 * this * y</code>.
   */
  public GroupElt conjugateYinvXY(GroupElt x) {

    MatrixModp y = (MatrixModp) x;
    
    assertCompatible(y);

    byte [][] ans = matMult(
                     matMult(       // (y^-1) * this
                      computeInverse(
                       y.a),   // y^-1
                      a),     // this
                      y.a);    // y

    return new MatrixModp(ans, p, false);
  }

  /**
   * Returns true if this matrix commutes with y
   */
  public boolean commutesWith(GroupElt x) {

    MatrixModp y = (MatrixModp) x;
     
    int n = a.length;

    assertCompatible(y);

    byte [][] yMatrix = y.a;

    // Compares (this*y) and (y*this) entry by entry without building either product. Only the
    // difference of the raw sums needs to be divisible by p.
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++) {
        int sum1 = 0;
        int sum2 = 0;
        for (int k = 0; k < n; k++) {
          sum1 += a[i][k] * yMatrix[k][j];
          sum2 += yMatrix[i][k] * a[k][j];
        }
        if ((sum1 - sum2) % p != 0) return false;
      }
    
    return true;
  }

  /**
   * Returns the order of the matrix.
   */
  public int getOrder(Group g) {
    return Group.getEltOrder(this, g);
  }

  /**
   * Returns this matrix to the power <CODE>n</CODE>.
   */
  public GroupElt power(int n) {
    return Group.power(this,n);
  }

  /**
   * Returns the dimension of the matrix.
   */
  public final int getSize() {
    return a.length;
  }

  /**
   * Returns the prime modulus of the matrix.
   */
  public final byte getP() {
    return p;
  }
  /**
   * Returns the (<CODE>i</CODE>, <CODE>j</CODE>) entry.
   * @throws ArrayIndexOutOfBoundsException if (<CODE>i</CODE>, <CODE>j</CODE>) are out of range
   */
  public final byte getEntry(int i, int j) {
    return a[i][j];
  }
    
  public String toString() {

    int n = a.length;
    int nMinus = n - 1;

    StringBuffer sb = new StringBuffer();
    sb.append("[");
    for (int j = 0; j < n; j++) {
      for (int k = 0; k < n; k++) { 
        sb.append(a[j][k]);
        if (k != nMinus) sb.append(" ");
       }
      if (j != nMinus) sb.append("; ");
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * Compares this and y first by whether one is Jordan canonical and then lexicographically.
   */
  public int compareTo(Object y) {

   MatrixModp yy = (MatrixModp) y;

   // Jordan canonical matrices sort before all others. Matrices of different sizes are rejected
   // only when both are Jordan canonical or both are not. Primes are never compared.
   int thisCanon = (isJordanCanonical()) ? 0 : 1;
   int yyCanon = (yy.isJordanCanonical()) ? 0 : 1;
   if (thisCanon != yyCanon) return thisCanon - yyCanon;

   int n = a.length;
   if (n != yy.a.length) throw new IllegalArgumentException();
   
   for (int j = 0; j < n; j++) 
     for (int k = 0; k < n; k++) 
       if (a[j][k] != yy.a[j][k]) return a[j][k] - yy.a[j][k];
   
   return 0;
  }

  /**
   * Tests to see if a matrix is a Jordan canonical form.
   */
  public boolean isJordanCanonical() {

    int n = a.length;
    byte entry;

    // Check that entries below the diagonal vanish.
    for (int j = 1; j < n; j++) 
      for (int k = 0; k < j; k++) 
        if (a[j][k] != 0) return false;

    // Check that entries above the second diagonal vanish.
    for (int j = 0; j < n; j++) 
      for (int k = j + 2; k < n; k++) 
        if (a[j][k] != 0) return false;

    // Check that entry above diagonal separates equal eigenvalues.
    for (int j = 0; j < n - 1; j++) {
      // A superdiagonal entry may only be 1, and only inside a Jordan block whose two diagonal
      // entries are equal.
      entry = a[j][j + 1];
      if (entry != 0) {
        if (entry != 1) return false; 
        else if (a[j][j] != a[j+1][j+1]) return false;
      }
    }
    
    // If not projective, check that eigenvalues are ascending.
    if (!(this instanceof PMatrixModp)) 
      for (int j = 0; j < n - 1; j++)  
        if (a[j][j] > a[j+1][j+1]) return false;
    
    return true;
  }

  /**
   * Checks if the matrix is diagonal.
   */
  public boolean isDiagonal() {

    int n = a.length;
     
    for (int j = 0; j < n; j++)
      for (int k = 0; k < n; k++)
        if (j != k && a[j][k] != 0) return false;

    return true;
  }
  
 /**
   * Checks if the matrix represents an element or -1 element of the permuation group.
   */
  public boolean isSignedPerm() {

    int n = a.length;
    // -1 mod p is p-1. For p = 2 this equals 1.
    byte negativeOne = (byte)(p - 1);
     
    // Only rows are counted: each row may hold at most one nonzero entry, equal to 1 or -1. A zero
    // row passes.
    for (int j = 0; j < n; j++) {
      int nnz = 0;
      for (int k = 0; k < n; k++) {
        byte e = a[j][k];
        if (e != 0) {
          if (++nnz > 1) return false;
          else if (!(e == 1 || e == negativeOne)) return false;
        }
      }
    }

    return true;
  }

   /**
    *  Checks if the matrix's position of possible nonzero entries represents an
    * element or the permutation group.
    */
  public boolean isPermShaped() {

    int n = a.length;
     
    // Only rows are counted, so a zero row passes.
    for (int j = 0; j < n; j++) {
      int nnz = 0;
      for (int k = 0; k < n; k++) 
        if (a[j][k] != 0)
          if (++nnz > 1) return false;
    }

    return true;
  }

  /**
   * Checks if the matrix is upper triangular, including unipotent.
   */
  public boolean isUpperTriangular() {

    int n = a.length;
   
    for (int j = 1; j < n; j++) 
      for (int k = 0; k < j; k++) 
        if (a[j][k] != 0) return false;

    return true;
  }

  /**
   * Checks if the matrix is unipotent upper triangular.
   */
  public boolean isUnipotentUpperTriangular() {

    int n = a.length;
    
    for (int j = 0; j < n; j++) {

      for (int k = 0; k < j; k++) 
        if (a[j][k] != 0) return false;

      if (a[j][j] != 1) return false;
    }

    return true;
  }


  public static void main(String [] args) {

    // 9 arguments give two 2 by 2 matrices and p; 10 arguments give one 3 by 3 matrix and p.
    switch(args.length) {
    case 9: { // 2 by 2
      byte p = Byte.parseByte(args[8]);
      
      printInvModpTest(p);

      byte [] x = {Byte.parseByte(args[0]),
                   Byte.parseByte(args[1]),
                   Byte.parseByte(args[2]),
                   Byte.parseByte(args[3])};
      MatrixModp xx = new MatrixModp(2, x, p);
           
      byte[] y = {Byte.parseByte(args[4]),
                  Byte.parseByte(args[5]),
                  Byte.parseByte(args[6]),
                  Byte.parseByte(args[7])
      };
      MatrixModp yy = new MatrixModp(2, y, p);

      printTest( xx,yy);

      break;
    }
    case 10: { // 3 by 3
      byte p = Byte.parseByte(args[9]);
      
      printInvModpTest(p);

      byte [] x = {Byte.parseByte(args[0]),
                   Byte.parseByte(args[1]),
                   Byte.parseByte(args[2]),
                   Byte.parseByte(args[3]),
                   Byte.parseByte(args[4]),
                   Byte.parseByte(args[5]),
                   Byte.parseByte(args[6]),
                   Byte.parseByte(args[7]),
                   Byte.parseByte(args[8])};
      MatrixModp xx = new MatrixModp(3, x, p);     
      printTest(xx);
      break;
    }
    default: System.out.println("Arguments: either\na b c d e f g h p for [a b;c d] and [e f;g h] mod p; or\na b c d e f g h i p for a 3 by 3 matrix mod p.");
    }
  }

  static void printInvModpTest(byte p) {
    // Checks that j * j^-1 is 1 mod p for every nonzero residue and stops at the first failure.
    for (int j = 1; j < p; j++) {
      int jInv = NumThy.invModN(j,p);
      int prod = j * jInv;
      if (prod % p != 1) {
	System.out.println(j + " * " + jInv + " is not 1 mod " + p);
	return;
      }
    }
    System.out.println("All inverses mod " + p + " are correct.");
  }

  static void printTest(MatrixModp xx, MatrixModp yy) {
    System.out.println("x = " + xx);
    System.out.println("y = " + yy);
    System.out.println("x equals y = " + xx.equals(yy));
    System.out.println("x * y = " + xx.mult(yy));
    System.out.println("y * x = " + yy.mult(xx));
    System.out.println("x, y commute = " + xx.commutesWith(yy));
    System.out.println("x^-1 = " + xx.inverse());
    System.out.println("y^-1 = " + yy.inverse());
    System.out.println("y x y^-1 = " + xx.conjugate(yy));
    System.out.println("y^-1 x y = " + xx.conjugateYinvXY(yy));
  }
    
  static void printTest(MatrixModp xx) {
    System.out.println("x = " + xx);
    System.out.println("x equals x = " + xx.equals(xx));
    System.out.println("x is identity = " + xx.isIdentity());
    System.out.println("x^2 = " + xx.mult(xx));
    System.out.println("x^-1 = " + xx.inverse());
  }

}
