package mimeria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 *  Represents an element of a PermGp, and hence of any permutation
 *  group.  All group operations are done under the assumption that the
 *  two elements belong to the same permutation group.  (This is not
 *  checked.)
 *  An element is stored as an array specifying the images of the
 *  integers from 0 to (degree - 1).  Once created, a PermGpElt cannot
 *  be changed.
 */
public class PermGpElt implements GroupElt, Comparable {
    /**
     * perm is never written after construction, so an array passed through the unchecked
     * constructor stays shared and must not be changed by the caller.
     */
    private final int[] perm;   //  Image of i is perm[i].
    private final int hash0;    //  Hash code.

    /**  The cycles in the cycle decomposition of this element, as arrays.
         Initially null. */
    private int[][] cycles = null;

    /**  The inverse of 'perm'.  Initially null. */
    private int[] invPerm = null;


    /**
     * Validates and copies p, so later changes to the caller's array cannot alter this element.
     */
    public PermGpElt(int[] p) { this(p, true); }


    /**  The package-private constructor, which doesn't check that the
         argument is a valid array when 'check' is false. */
    PermGpElt(int[] p, boolean check) {
        //  Check that p is a valid permutation of 0 .. n-1.
        if (check) {
            // A length-0 array passes the check and gives the element of degree 0.
            if (p == null)
                throw new IllegalArgumentException("Null argument.");
            int n = p.length;
            boolean[] used = new boolean[n];
            for (int i = 0; i < n; i++) {
                int np = p[i];
                // Each image must lie in 0 .. n-1 and occur once. For example {1, 1, 0} fails at i
                // = 1 because used[1] is already set.
                if (np < 0 || np >= n || used[np])
                    throw new IllegalArgumentException("Malformed argument.");
                used[np] = true;
            }
        }

        // Unchecked callers hand over ownership of p without a copy. They must pass a genuine
        // permutation, because nothing else checks it.
        perm = check ? p.clone() : p;

        //  Compute the hash code.
        int h = 0;
        // Runs from the last entry down, so the hash is p[0] + 31*p[1] + 31^2*p[2] + ..., wrapping
        // on overflow. For {1, 0}: i=1 gives 0, then i=0 gives 1.
        for (int i = p.length - 1; i >= 0; i--)
            h = h * 31 + p[i];
        hash0 = h;
    }


    /**  Overridden equals() function.  Returns false if argument is null. */
    public boolean equals(Object u) {  //  GroupElt u
        if (this == u) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a PermGpElt.
        if (u == null || this.getClass() != u.getClass()) return false;
        int[] v = ((PermGpElt) u).perm;
        int n = perm.length;
        if (n != v.length) return false;
        for (int i = 0; i < n; i++)
            if (perm[i] != v[i]) return false;
        return true;
    }


    /**  Overridden hashCode() function. */
    public int hashCode() { return hash0; }


    /**  Standard compareTo() function.  Returns 0 if u.equals(this), etc.
        The argument must have the same degree.
        @param u Another PermGpElt of the same degree. */
    public int compareTo(Object u) {
        // Throws ClassCastException if u is not a PermGpElt.
        int[] v = ((PermGpElt) u).perm;
        int n = perm.length;
        if (n != v.length)
            throw new IllegalArgumentException("Degrees don't match.");
        for (int i = 0; i < n; i++) {
            int m1 = perm[i];
            // A fixed point counts as n, so at the first differing position a moved point sorts
            // before a fixed one. Identity vs (0 1) with n=3: 3 - 1 = 2 > 0. Both values are at
            // most n, so the difference cannot overflow.
            if (m1 == i) m1 = n;
            int m2 = v[i];
            if (m2 == i) m2 = n;
            if (m1 != m2) return m1 - m2;
        }
        return 0;
    }


    /**  Returns the degree of this permutation, i.e. the number of
         points that it permutes. */
    public final int getDegree() { return perm.length; }


    /**  Returns the image of 'n' under this permutation, which must
         be between 0 and (getDegree - 1).
         @param n A number from 0 to (getDegree() - 1). */
    public final int apply(int n) { return perm[n]; }


    /**  Standard multiply() function.  The argument must have the
         same degree.
         @param u Another PermGpElt of the same degree. */
    public GroupElt mult(GroupElt u) {
        int n = perm.length;
        int[] v = ((PermGpElt) u).perm;
        if (n != v.length)
            throw new IllegalArgumentException("Degrees don't match.");

        //  Multiply x by y means apply y first, then x.
        int[] pp = new int[n];
        // Applies v first, then this. With this = (0 1) and v = (1 2) in degree 3: pp = {1, 2, 0},
        // which is (0 1 2).
        for (int i = 0; i < n; i++) pp[i] = perm[v[i]];
        // A composite of permutations is a permutation, so the check is skipped.
        return new PermGpElt(pp, false);
    }


    public GroupElt inverse() {
        // The new element takes the cached inverse array as its perm and shares it with this
        // element. Neither one writes to it afterwards.
        return new PermGpElt(getInversePerm(), false);
    }


    /**  Return the inverse array for 'perm', computing it if necessary. */
    private int[] getInversePerm() {
        // Computed on first use and then reused by inverse(), conjugate() and conjugateYinvXY().
        if (invPerm == null) {
            int n = perm.length;
            invPerm = new int[n];
            for (int i = 0; i < n; i++) invPerm[ perm[i] ] = i;
        }
        return invPerm;
    }


    /**  Standard conjugate() function.  Returns u * this * u^{-1}.  The
         argument must have the same degree.
         @param u Another PermGpElt of the same degree. */
    public GroupElt conjugate(GroupElt u) {
        PermGpElt x = (PermGpElt) u;  //  x * this * x^{-1}
        int n = perm.length;
        int[] y = x.perm;
        if (n != y.length)
            throw new IllegalArgumentException("Degrees don't match.");
        int[] res = new int[n];
        int[] xInv = x.getInversePerm();
        // Reading right to left, res is x after this after x^{-1}.
        for (int i = 0; i < n; i++) res[i] = y[perm[xInv[i]]];
        return new PermGpElt(res, false);
    }


    public GroupElt conjugateYinvXY(GroupElt u) {
        PermGpElt y = (PermGpElt) u;  //  y^{-1}xy
        int n = perm.length;
        int[] x = y.perm;
        if (n != x.length)
            throw new IllegalArgumentException("Degrees don't match.");
        int[] res = new int[n];
        int[] yInv = y.getInversePerm();
        // Here this plays the role of x: res applies y, then this, then y^{-1}.
        for (int i = 0; i < n; i++) res[i] = yInv[perm[x[i]]];
        return new PermGpElt(res, false);
    }


    public boolean isIdentity() {
        int n = perm.length;
        for (int i = 0; i < n; i++) if (perm[i] != i) return false;
        return true;
    }


    public GroupElt getIdentity() {
        int n = perm.length;
        int[] a = new int[n];
        for (int i = 0; i < n; i++) a[i] = i;
        return new PermGpElt(a, false);
    }


    /**  Return the sign of this permutation. */
    public int getSign() {
        // A cycle of length k is a product of k-1 transpositions, so only even-length cycles flip
        // the sign. Fixed points show up as length-1 cycles and have no effect.
        int t = 1;
        int[] shape = getCycleShape();
        for (int i = 0; i < shape.length; i++)
            if (shape[i] % 2 == 0) t = -t;
        return t;
    }


    /**  Assumes that u belongs to this permutation group. */
    public boolean commutesWith(GroupElt u) {
        int n = perm.length;
        int[] v = ((PermGpElt) u).perm;
        if (n != v.length)
            throw new IllegalArgumentException("Degrees don't match.");
        for (int i = 0; i < n; i++)
            if (v[ perm[i] ] != perm[ v[i] ]) return false;
        return true;
    }


    /**  Returns the number of pairs (i, j), i < j, such that
         perm[i] > perm[j]. */
    public int bruhatLength() {
        // Checks every pair, which is O(n^2).
        int t = 0;
        int n = perm.length;
        for (int i = 0; i < n; i++)
            for (int j = i + 1; j < n; j++)
                if (perm[i] > perm[j]) t++;
        return t;
    }


    /** Creates a cycle decomposition of this permutation, by setting
        the field cycles. */
    private void makeCycles() {
        // Each cycle begins at the smallest unvisited point. Cycles therefore come out ordered by
        // their least element, each one starting with it, and fixed points form cycles of length
        // 1.
        int n = perm.length;
        ArrayList cs = new ArrayList();  //  List of occurring cycles.
        boolean[] visited = new boolean[n];
        while (true) {
            //  Find first point that isn't visited.
            int a;
            for (a = 0; a < n; a++)
                if (! visited[a]) break;
            if (a == n) break;
            //  Create a new cycle list, add to cs.
            ArrayList c = new ArrayList();
            // Earlier cycles are closed under perm, so the first visited point met again is a, and
            // that ends the cycle.
            for (int i = a; ! visited[i]; i = perm[i]) {
                c.add(new Integer(i));
                visited[i] = true;
            }
            cs.add(c);
        }
        int m = cs.size();
        this.cycles = new int[m][];
        for (int j = 0; j < m; j++) {
            ArrayList c = (ArrayList) cs.get(j);
            int d = c.size();
            this.cycles[j] = new int[d];
            for (int k = 0; k < d; k++)
                this.cycles[j][k] = ((Integer) c.get(k)).intValue();
        }
    }


    /**  Returns a string representation of the permutation, using a
         cycle decomposition.  The identity permutation is represented
         by "()".  Cycles of length 1 are omitted. */
    public String toString() {
        if (cycles == null) makeCycles();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < cycles.length; i++) {
            int[] c = cycles[i];
            if (c.length > 1) {
                s.append("(");
                for (int j = 0; j < c.length; j++) {
                    s.append(c[j]);
                    if (j != c.length - 1) s.append(" ");
                }
                s.append(")");
            }
        }
        // Only the identity, or degree 0, leaves s empty.
        if (s.length() == 0)
            return "()";
        else
            return s.toString();
    }


    /**  Returns the cycle shape of the permutation, as a decreasing
         array of the lengths of the cycles in its decomposition. */
    int[] getCycleShape() {
        if (cycles == null) makeCycles();
        int n = cycles.length;
        int[] shape = new int[n];
        for (int i = 0; i < n; i++) shape[i] = cycles[i].length;
        // Sorts ascending, then reverses in place. Lengths {3, 1, 2} become {1, 2, 3} and then {3,
        // 2, 1}. Length-1 cycles are included.
        Arrays.sort(shape);
        int j = n - 1;
        for (int i = 0; i < j; i++, j--) {
            int t = shape[i]; shape[i] = shape[j]; shape[j] = t;
        }
        return shape;
    }


    /**  Creates the PermGpElt whose cycle decomposition is given
         by the given string, e.g. "(0 1 2)(3 4)(5)".  An exception is
         thrown if the format is wrong, or if the string contains
         numbers greater than (n - 1), where n is the given degree. */
    public static PermGpElt parseCycles(int degree, String s) {
        int[] p = new int[degree];
        // Points that the string never mentions stay fixed.
        for (int i = 0; i < degree; i++) p[i] = i;  //  Start with identity.
        int numLeftBrackets = 0;
        int firstInCycle = -1;  //  First number in the current cycle.
        int prevInCycle = -1;   //  Previous number in the current cycle.
        boolean inCycleMode = false;
        boolean[] used = new boolean[degree];  //  Initially all false.

        // The delimiters come back as tokens, which lets brackets drive the state changes.
        // inCycleMode means a "(" has been read and no number has followed it yet.
        StringTokenizer st = new StringTokenizer(s, "() ", true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.equals("(")) {
                if (++numLeftBrackets == 1)
                    inCycleMode = true;
                else
                    throw new IllegalArgumentException("Too many left parentheses.");
            }
            else if (token.equals(")")) {
                // A ")" without a matching "(" drives the count to -1 and throws.
                if (--numLeftBrackets == 0) {
                    //  Add p[prevInCycle] = firstInCycle (if needed).
                    if (! inCycleMode) {
                        if (used[prevInCycle])
                            throw new IllegalArgumentException("Duplicate entry " + prevInCycle);
                        p[prevInCycle] = firstInCycle;
                        used[prevInCycle] = true;
                    }
                    firstInCycle = prevInCycle = -1;
                    inCycleMode = false;
                }
                else
                    throw new IllegalArgumentException("Too many right parentheses.");
            }
            else if (token.equals(" ")) ;
            else {
                // A non-numeric token throws NumberFormatException, which is an
                // IllegalArgumentException.
                int to = Integer.parseInt(token);
                if (inCycleMode) {
                    firstInCycle = to;
                    inCycleMode = false;
                }
                else {
                    // Rejects a point given two images, as in "(0 1)(1 2)". Any image used twice
                    // is caught by the checking constructor at the end.
                    if (used[prevInCycle])
                        throw new IllegalArgumentException("Duplicate entry " + prevInCycle);
                    p[prevInCycle] = to;
                    used[prevInCycle] = true;
                }
                prevInCycle = to;
            }
        }

        //  Made it until the end -- ok if all right brackets are closed.
        if (numLeftBrackets > 0)
            throw new IllegalArgumentException("Too many left parentheses when end is reached.");
        else
            return new PermGpElt(p, true);
    }


    //  PermGpElt's always know their order.
    public int getOrder(Group g) {
        // The order is the lcm of the cycle lengths: shape (3, 2) gives 6. g is not used.
        if (cycles == null) makeCycles();
        int order = 1;
        for (int i = 0; i < cycles.length; i++)
            order = NumThy.lcm(order, cycles[i].length);
        return order;
    }


    public GroupElt power(int k) {
        return Group.power(this, k);
    }


    public static void main(String[] args) {
        int degree = Integer.parseInt(args[0]);
        StringBuffer s = new StringBuffer();
        for (int i = 1; i < args.length; i++) {
            // Rejoins arguments split by the shell, so "(0" and "1)" become "(0 1)".
            s.append(args[i]);
            if (i != args.length - 1) s.append(" ");
        }
        PermGpElt p = parseCycles(degree, s.toString());
        printTest(p);
    }


    static void printTest(PermGpElt x) {
        System.out.println(x);
        int[] shape = x.getCycleShape();
        StringBuffer s = new StringBuffer();
        s.append("Cycle shape: ");
        for (int i = 0; i < shape.length; i++) {
            s.append(shape[i]);
            s.append(" ");
        }
        System.out.println(s.toString());
        System.out.println("Square: " + x.mult(x));
        System.out.println("Inverse: " + x.inverse());
        int deg = x.getDegree();
        if (deg >= 2) {
            int[] p = new int[deg];
            p[0] = 1; p[1] = 0;
            for (int i = 2; i < deg; i++) p[i] = i;
            // {1, 0, 2, ...} is the transposition (0 1), valid by construction.
            PermGpElt y = new PermGpElt(p, false);
            System.out.println("Conj by (0 1): " + x.conjugate(y));
            System.out.println("Commutes with (0 1): " + x.commutesWith(y));
            System.out.println("Equals (0 1): " + x.equals(y));
        }
    }

}
