/*
 * Builds the quaternion group of order 8 as a permutation group on 8 points generated by i and j.
 * Its character table is filled with five characters: the trivial one, three one-dimensional
 * characters pulled back from C_2, and one two-dimensional character.
 */
package mimeria;

import java.util.Set;

/**
 *  The quaternionic group of order 8.
 */
public class Q_8 extends PermGp {

    /**
     * Each generator is a product of two disjoint 4-cycles, so each has order 4.
     */
    static PermGpElt i = PermGpElt.parseCycles(8, "(0 1 2 3)(4 5 6 7)");
    static PermGpElt j = PermGpElt.parseCycles(8, "(0 4 2 6)(1 7 3 5)");
    static PermGpElt[] gen = {i, j};


    public Q_8() { super(new PermGpElt[] {i, j}); }


    protected void fillInCharTable() throws OrthonormalityException {
        charTable.add(new GpCharacter(this, GpCharacter.TRIVIAL));

        C_n C2 = new C_n(2);
        GpCharacter chi1 = C2.getCharTable().getChar(1);
        PermGpElt c = (PermGpElt) C2.getGenerator();
        PermGpElt s = (PermGpElt) C2.getIdentity();

        // Each row lists the images of (i, j) in C_2, s being the identity and c the generator;
        // the row (s, s) is left out because it gives the trivial character already added, and
        // baseS names each row with 1 for c.
        PermGpElt[][] base = {
            {s, c},
            {c, s},
            {c, c}
        };
        String[] baseS = {"01","10","11"};
        for (int i = 0; i < base.length; i++) {
            GpCharacter newChar =
                HashHomom.make(this, gen, C2, base[i]).pullBack(chi1);
            newChar.setName("chi" + baseS[i]);
            charTable.add(newChar);
        }

        // Class values are 2 on the identity, -2 on the other one-element class and 0 on every
        // larger class; the loop assumes exactly five conjugacy classes, indexed 0 to 4.
        Complex[] vals = new Complex[5];
        for (int i = 0; i < vals.length; i++) {
            Set C_i = getConjClass(i);
            if (C_i.size() == 1) {
                if (((GroupElt) getFirstOrSome(C_i)).isIdentity())
                    vals[i] = new Complex(2);
                else
                    vals[i] = new Complex(-2);
            }
            else vals[i] = Complex.ZERO;
        }
        GpCharacter newChar = new GpCharacter(this, vals, 1);
        newChar.setName("dim 2");
        charTable.add(newChar);
    }


    public final boolean isSimple() { return false; }


    /**  Returns a Sylow p-subgroup of this group. */
    public Subgroup getSylow(int n) {
        // The group order 8 is a power of 2, so the Sylow 2-subgroup is the whole group and any
        // other prime gets the trivial subgroup.
        n = Math.abs(n);
        if (n  == 2)
            return new Subgroup(this, new PGroup(this, 2));
        else if (NumThy.isPrime(n)) {
            Subgroup Z = new Subgroup(this, Subgroup.TRIVIAL);
            return new Subgroup(this, new PGroup(Z.sg(), n));
        }
        else
            throw new IllegalArgumentException("Not prime: " + n);
    }


    public static void main(String[] args) throws OrthonormalityException {
        Q_8 Q = new Q_8();
        printTest(Q);
        tableTest(Q, "Q_8");
        tableTest(new D_2n(4), "D_8");
    }

}
