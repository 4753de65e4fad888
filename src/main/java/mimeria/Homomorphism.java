/*
 * Abstract base for group homomorphisms viewed as read-only Maps from a source Group to a target
 * Group; subclasses set source and target and supply the lookups. The kernel order is counted by
 * applying the map to every source element and then cached. The image order and the injectivity,
 * surjectivity and isomorphism tests are derived from it, while inverse and pullBack build new
 * objects by iterating the source.
 */
package mimeria;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Homomorphism extends AbstractMap {

    ////////////////////
    // Data

    Group source;
    Group target;

    /**
     * -1 marks the kernel as not yet counted; getKernelOrder recounts whenever the value is below
     * 1.
     */
    private int kernelOrder = -1;


    //////////////////////////////////////////////////
    // Methods

    //////////////////////////////////
    // Methods so that this is an effective read-only Map.

    final public boolean containsKey(Object key) {
        // Key membership is source membership, so get is never consulted.
        return source.contains(key);
    }

    final public Set keySet() {
        // Returns the source group itself as the key set, not a copy.
        return source;
    }

    /**
     * These mutators are final and throw UnsupportedOperationException (put and putAll through
     * AbstractMap.put), so no subclass can make the map writable.
     */
    final public void 	clear() {
        throw new UnsupportedOperationException();
    }

    final public Object 	put(Object key, Object value) {
        return super.put(key, value);
    }

    final public void 	putAll(Map t) {
        super.putAll(t);
    }

    final public Object 	remove(Object key) {
        throw new UnsupportedOperationException();
    }

    ////////////////////////////
    // More methods...

    final public Group getSource() {
        return source;
    }

    final public Group getTarget() {
        return target;
    }

    public GroupElt apply(GroupElt g) {
        return (GroupElt) get(g);
    }

    /**
     * Scans the whole source and keeps each element whose image lies in c, at the cost of one get
     * and one contains per source element.
     */
    public HashSet inverseImage(Collection c) {
        HashSet r = new HashSet();
        for (Iterator it = source.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (c.contains(get(o))) {
                r.add(o);
            }
        }
        return r;
    }

    public static Homomorphism identity(final Group _G, final Group _G2) {
        // Only equal groups get a map, which sends each g to itself; for unequal groups the result
        // is null.
        if (_G.equals(_G2)) {
            return (new HomomFromFunc(_G,_G2,

                        new HomomorphismFunc() {
                            public final GroupElt apply(GroupElt g) {
                                return g;
                            }
                        }  // f

            ));
        } else {
            return null;
        }
    }

    // Counts the kernel by applying the map to every element of the source; cached afterwards.
    public int getKernelOrder() {
        if (kernelOrder<1) {
            kernelOrder = 0;
            for (Iterator it = source.iterator(); it.hasNext(); ) {
                GroupElt g = (GroupElt) it.next();
                GroupElt kerElt = this.apply(g);
                if (kerElt.isIdentity()) {
                    ++kernelOrder;
                }
            }
        }
        return kernelOrder;
    }

    public boolean isInjective() {
        return getKernelOrder()==1;
    }

    public int getImageOrder() {
        // Uses |source| / |kernel|; e.g. a source of order 12 with a kernel of order 3 gives an
        // image of order 4.
        return source.getOrder() / getKernelOrder();
    }

    public boolean isSurjective() {
        return getImageOrder()==target.getOrder();
    }

    public boolean isIsomorphism() {
        // An injective map between finite groups of equal order is also surjective, so comparing
        // orders avoids computing the image.
        return isInjective() && source.getOrder()==target.getOrder();
    }

    public Homomorphism inverse() {
        if (!isIsomorphism()) {
            throw new IllegalArgumentException("Attempt to invert a non-invertible homomorphism.");
        }
        // Stores each image as a key that maps back to its preimage; injectivity ensures that no
        // key is written twice.
        HashMap map = new HashMap(target.size());
        for (Iterator it = source.iterator(); it.hasNext(); ) {
            GroupElt g = (GroupElt) it.next();
            GroupElt gMap = this.apply(g);
            map.put(gMap,g);
        }
        return (new HashHomom(target,source,map,false));
   }

    public GpCharacter pullBack(GpCharacter x) {
        if (!x.getGroup().equals(target)) {
            throw new IllegalArgumentException("Arg is not a character on the target.");
        }
        GroupElt g;
        int cc_count = source.getConjClassNum();
        Complex[] vals = new Complex[cc_count];
        // A character is constant on conjugacy classes, so evaluating it at one representative per
        // source class gives the pulled-back values in the source's class order.
        for (int i=0; i<cc_count; i++) {
            g = source.getConjClassRep(i);
            vals[i] = x.apply(apply(g));
        }
        return (new GpCharacter(source,vals,x.getCycloField()));
    }

    // Prints every element of the source together with its image.
    void printTest() {
        for (Iterator it = source.iterator(); it.hasNext(); ) {
            GroupElt x = (GroupElt) it.next();
            System.out.println(x + "   -->   " + apply(x));
        }
    }

}
