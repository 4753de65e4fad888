/*
 * Builds the group of n-by-n matrices mod a prime p by passing elementary generators to the
 * HashGroup constructor, which runs before n and |p| are stored, so a bad n or a non-prime p fails
 * inside getSLGenerators.
 */
package mimeria;

import javax.swing.JFrame;

public class SL extends HashGroup {

  final int n;
  final int p;

  public SL(int n, int p) {
    super(getSLGenerators(n,p));
    this.n=n;
    this.p=Math.abs(p);
  }


  // Generators: the identity matrix plus a single 1 directly above or
  // directly below the diagonal.
  static MatrixModp[] getSLGenerators(int n, int p) {

    if (n < 1)
      throw new IllegalArgumentException("Need n >= 1.");

    p = Math.abs(p);

    if (!NumThy.isPrime(p))
      throw new IllegalArgumentException(p + " is not prime.");

    MatrixModp[] gens;
    if (n > 1) {

      gens = new MatrixModp[2*(n-1)];
      int genidx=0;
      // For each i, j=0 puts the extra 1 at (i,i+1) and j=1 puts it at (i+1,i), giving 2(n-1)
      // matrices; for n=2 these are [[1,1],[0,1]] and [[1,0],[1,1]].
      for (int i=0;i<n-1;i++) {
	  for (int j=0; j<2; j++) {
	    byte[][] content = new byte[n][];
	    for (int k1=0;k1<n;k1++) {
	      content[k1] = new byte[n];
	      for (int k2=0; k2<n; k2++) {
		if (k1==k2)
		  content[k1][k2]=1;
		else if (k1==i+j && k2==i+1-j)
		  content[k1][k2]=1;
		else
		  content[k1][k2]=0;
	      }
	    }
	    gens[genidx++] = new MatrixModp(content, (byte)p, false);
	  }
      }
    }

    else { // degree 1

      gens = new MatrixModp[1];
      gens[0] = new MatrixModp(1, new byte[] { 1 }, (byte)p);
    }

    return gens;
  }


  public boolean isSimple() {

    if (n==1)
      return false;

    else if (n==2 && (p==2 || p==3))
      return false;

    else
      return (NumThy.gcd(n,p-1)==1);
  }

  public static void main(String[] argv) {

    int n = Integer.parseInt(argv[0]);
    int p = Integer.parseInt(argv[1]);

    // Only groups of order at most 200 get the full printTest output; the character table window
    // is shown either way.
    SL sl = new SL(n,p);
    if (sl.getOrder() <= 200)
      printTest(sl);
    else
      System.out.println("SL(" + n + "," + p + ") has order " + sl.getOrder());

    CharTable chartable =sl.getCharTable();

    JFrame jf = chartable.getJFrame(true);

    jf.setTitle("Character Table for SL(" + n + "," + p + ")");
    jf.show();
  }
}
