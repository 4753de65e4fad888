package mimeria;

/**
 *  A class representing class functions on a {@link Group} G (as well as
 * methods on these functions).  All {@link GpCharacter GroupCharacters} for a given Group
 * are assumed to be functions on that Group.
 */
public class ClassFunction {

    // The Group on which our functions are defined.
    final Group G;

    // Values of the function at the various conjugacy classes of the Group.
    final Complex[] val;

    /**
     * The number of conjugacy classes, which is also the length of val.
     */
    final int h;

    // 1/ord(G), for 'projecting' inner products into R or C.
    final double oneOverOrdG;



    /**
     *  Creates a table including the values of the character on the various
     * classes.  Throws an {@link IllegalArgumentException} if <code>val.length</code> !=
     * the number of conjugacy classes in <code>g</code>.
     */
    public ClassFunction (Group g, Complex[] v) {
        G = g;
        // A shallow copy, so later changes to the caller's array do not reach this function. The
        // Complex elements themselves are shared.
        val = v.clone();
        // The floating-point division keeps the order from being truncated to zero.
        oneOverOrdG = 1.0 / g.getOrder();
        h = g.getConjClassNum();
        // The check runs after the fields are set, so a length mismatch throws only once
        // construction has started.
        if (h != v.length) {
            throw new IllegalArgumentException(
                "There are " + h + " classes, but val.length is " + v.length
            );
        }
    }



    /**
     *  Initializes all of the fields in a bare-bones way, leaving the values unset.
     */
    ClassFunction (Group g) {
        G = g;

        h = g.getConjClassNum();
        // Every entry is null until filled. Calling innerProduct or toString before then fails.
        val = new Complex[h];
        oneOverOrdG = 1.0 / g.getOrder();
    }




    /**
     *  Returns the underlying {@link Group}.
     */
    public final Group getGroup () {return G;}

    /**
     *  Returns the value of this {@link ClassFunction} at g {@link GroupElt}, as a
     * {@link Complex}.
     */
    public Complex apply (GroupElt g) { return val[G.getConjClassIndex(g)]; }

    /**
     *  Returns the value of this {@link ClassFunction} at the <code>i</code>-<code>th</code>
     * conjugacy class, as a {@link Complex}.
     */
    public final Complex getValue (int i) { return val[i]; }

    /**
     *  Returns the inner product of this class function with x.
     */
    public Complex innerProduct (ClassFunction x) {
        if (!G.equals(x.G)) throw new IllegalArgumentException("Groups don't match.");
        // Both arrays have length h because the groups are equal.
        return innerProduct(val, x.val);
    }

    // Sum over the classes, weighted by class size, divided by the order of the group.
    Complex innerProduct (Complex[] arr1, Complex[] arr2) {
        Complex val = Complex.ZERO;
        for (int i = 0; i < h; i++) {
            // <a, b> = (1/|G|) · Σ |C_i| · a_i · conj(b_i). For the trivial character of C_3, this
            // gives (1 + 1 + 1)/3 = 1.
            val = val.add( arr1[i].multByConj(arr2[i]).mult(G.getConjClass(i).size()) );
        }
        return val.mult(oneOverOrdG);
    }


    /**
     *  Returns the norm squared of the function.
     */
    public Complex normSq () {
        return innerProduct(val, val);
    }


    /**
     *  Constructs the sum of this {@link ClassFunction} and an {@link ClassFunction ClassFunction}
     * for the same Group.  Throws an {@link IllegalArgumentException} if the Groups differ.
     */
    public ClassFunction sum (ClassFunction min) {
        if (!G.equals(min.G)) throw new IllegalArgumentException("Groups don't match.");

        Complex v[] = new Complex[h];
        for (int i = 0; i < h; i++) {
            v[i] = val[i].add(min.val[i]);
        }
        return new ClassFunction(G, v);
    }

    /**
     *  Constructs the difference between this {@link ClassFunction ClassFunction} and an
     * {@link ClassFunction ClassFunction} for the same Group.  Throws an
     * {@link IllegalArgumentException} if the Groups differ.
     */
    public ClassFunction minus (ClassFunction min) {
        if (!G.equals(min.G)) throw new IllegalArgumentException("Groups don't match.");

        Complex v[] = new Complex[h];
        for (int i = 0; i < h; i++) {
            v[i] = val[i].subtract(min.val[i]);
        }
        return new ClassFunction(G, v);
    }

    /**
     *  Constructs a linear multiple of this {@link ClassFunction ClassFunction}.
     */
    public ClassFunction times (int mul) {
        Complex v[] = new Complex[h];
        for (int i = 0; i < h; i++) {
            v[i] = val[i].mult(mul);
        }
        return new ClassFunction(G, v);
    }

    /**
     *  Constructs the pointwise product of this {@link ClassFunction ClassFunction} and
     * another {@link ClassFunction ClassFunction}, for the same Group.
     * Throws an {@link IllegalArgumentException} if the Groups differ.
     */
    public ClassFunction times (ClassFunction mul) {
        if (!G.equals(mul.G)) throw new IllegalArgumentException("Groups don't match.");

        Complex v[] = new Complex[h];
        for (int i = 0; i < h; i++) {
            v[i] = val[i].mult(mul.val[i]);
        }
        return new ClassFunction(G, v);
    }

    /**
     *  Conjugates all of the {@link Complex} values to produce the complex conjugate of
     * the character.
     */
    public ClassFunction conjugate () {
        Complex v[] = new Complex[h];
        for (int i = 0; i < h; i++) {
            v[i] = val[i].conjugate();
        }
        return new ClassFunction(G, v);
    }


    public String toString () {
        StringBuffer sB = new StringBuffer();
        for (int i = 0; i < h; i++) {
            sB.append(val[i]);
            if (i != h - 1) sB.append(" | ");
        }
        return sB.toString();
    }

}
