package mimeria;

import javax.swing.JFrame;

/**
 * Projective linear group PGL(<CODE>n</CODE>,<CODE>p</CODE>), the quotient of GL(<CODE>n</CODE>,<CODE>p</CODE>),
 * needing the prime p as modulus, by its scalar matrices.
 * <p>
 * GL(n, p) is the group of invertible n by n matrices with entries having
 * finite field of integers modulus p as entries.
 * The group operation is matrix multiplication.  An n-dimensional vector
 * space over a prime finite field modulus p can be identified with {0, 1, ..., p-1}^n.
 * <p>
 * Uses PMatrixModp
 * <p>
 * Part of Mimeria: Software for algebraic representation theory.
 */

public class PGL extends HashGroup {

  final int n;
  /**
   * Holds |p|, while the generators are built from p exactly as it was passed.
   */
  final int p;

  /**
   * Creates the group of projective <CODE>n</CODE> by <CODE>n</CODE> matricies 
   * modulus the prime <CODE>p</CODE>.
   */
  public PGL(int n, int p) {

    super(getPGLGenerators(n, p));
    this.n = n;
    this.p = Math.abs(p);
  }

  /**
   * Each generator of GL(n, p) is wrapped as a PMatrixModp. Matrices that differ by a scalar
   * factor then stand for the same element of PGL.
   */
  static PMatrixModp[] getPGLGenerators(int n, int p) {

    MatrixModp[] gens = GL.getGLGenerators(n, p);

    PMatrixModp[] pGens = new PMatrixModp[gens.length];
    
    for (int j = 0; j < gens.length; j++) 
      pGens[j] = new PMatrixModp(gens[j]);

    return pGens;
  }

  /**
   * Tests to see if the group is simple.
   */
  public boolean isSimple() {

    // PGL(n,p) is PSL(n,p) exactly when gcd(n, p-1) = 1, and PSL(n,p) is simple for n >= 3.
    if (p == 2) return (n >= 3) ? true : false;
    else if (p == 3) return (n >= 3 && n % 2 == 1) ? true : false;
    else return (n >= 3 && NumThy.gcd(n, p - 1) == 1) ? true : false;
  }
  
  public static void main(String[] args) {

    int n = Integer.parseInt(args[0]);  // Dimension
    int modulus = Integer.parseInt(args[1]);  // p
    
    PGL pgl = new PGL(n, modulus);
    
     // The full test printout runs only for groups of order 200 or less; larger groups report just
     // their order.
     if (pgl.getOrder() <= 200)
       printTest(pgl);
     else
       System.out.println("PGL(" + n + "," + modulus + ") has order " + pgl.getOrder());
     
     // The character table is built and shown in every case, whatever the order.
     JFrame charFrame = pgl.getCharTable().getJFrame(true);
     charFrame.setTitle("Character Table for PGL(" + n + "," + modulus +")");
     charFrame.show();
  }
}
