/*
 * Builds the general linear group of n-by-n matrices mod a prime p as a HashGroup generated from a
 * short generator list, which getGLGenerators must produce before the superclass is constructed.
 * Because super runs first, the generator method validates and normalizes its own arguments, and
 * the constructor stores n and |p| only afterwards.
 */
package mimeria;

import javax.swing.JFrame;

/** General Linear group of mod-p integer matrices.
*/
public class GL extends HashGroup
{
    final int n, p;

    public GL(int n, int p)
    {
        super( GL.getGLGenerators(n, p) );
        this.n = n;
        this.p = Math.abs(p);
    }

    static MatrixModp[] getGLGenerators(int n, int p)
    {
        if (n < 1)
            throw new IllegalArgumentException("Need n >= 1.");
        p = Math.abs(p);
        if (NumThy.isPrime(p) == false)
            throw new IllegalArgumentException(p + " is not prime.");
        MatrixModp[] gens = SL.getSLGenerators(n, p);
        
        // When p is 2 the only nonzero determinant is 1, so the SL generators are returned
        // unchanged.
        if (p == 2)
            return gens;
        // Add a diagonal matrix with a primitive root in the corner.
        MatrixModp[] answer = new MatrixModp[gens.length + 1];
        for (int i = 0; i < gens.length; ++i)
            answer[i] = gens[i];
        int g = NumThy.primitiveRoot(p);
        // This is the identity matrix except for the top-left entry, which is the primitive root
        // g; its determinant g is the value the SL generators, all of determinant 1, cannot give.
        byte[][] blocks = new byte[n][];
        for (int i = 0; i < n; ++i)
        {
            blocks[i] = new byte[n];
            blocks[i][i] = (byte) (i == 0 ? g : 1);
        }
        answer[gens.length] = new MatrixModp(blocks, (byte)p, false);
        
        return answer;
    }

    public boolean isSimple()
    {
        if (p == 2)
            return n >= 3;
        if (p == 3)
            return n == 1;
        return false;
    }

    public static void main(String[] args)
    {
        int n = Integer.parseInt(args[0]);
        int p = Integer.parseInt(args[1]);
        GL gLnModp = new GL(n, p);
        if (gLnModp.getOrder() <= 200)
            printTest(gLnModp);
        else
            System.out.println("GL(" + n + "," + p + ") has order "
            + gLnModp.getOrder());
        JFrame jf = gLnModp.getCharTable().getJFrame(true);
        jf.setTitle("Character Table for GL(" + n + "," + p + ")");
        jf.show();
    }
}
