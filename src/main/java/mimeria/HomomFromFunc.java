/*
 * Turns a HomomorphismFunc into a read-only Map from the source group to the target group. get
 * calls the function directly. entrySet exposes a lazily built view whose iterator walks the
 * source and applies the function once to each element it visits, so no images are stored. Nothing
 * checks that the function is a homomorphism or that its results lie in the target.
 */
package mimeria;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HomomFromFunc extends Homomorphism {

    /////////////
    // Data.

    final HomomorphismFunc f;

    // These are cached values
    private Set eSet = null;

    /////////////
    // Constructors / Factories

    public HomomFromFunc(final Group _G, final Group _H, final HomomorphismFunc _f) {
        source = _G;
        target = _H;
        f = _f;
    }


    ////////////////
    // Methods

    // AbstractMap requires this one, which is relatively quick, so we'll allow it to stand.
    public Object get(Object k) {
        // A key that is not a GroupElt gives null, while a GroupElt outside the source is still
        // passed to f.
        if (k instanceof GroupElt) {
            GroupElt g = (GroupElt) k;
            return f.apply(g);
        } else {
            return null;
        }
    }

    // Entries are computed lazily by applying f to each element of the source.
    public Set entrySet() {
        if (eSet==null) {
            // The view is created on the first call and cached in eSet; it holds no entries, so
            // each traversal calls f again for every source element.
            eSet = new AbstractSet () {

                public Iterator iterator() {
                    final Iterator underIter = source.iterator();
                    return new Iterator() {
                        public boolean hasNext() {
                            return underIter.hasNext();
                        }
                        public Object next() {
                            final GroupElt elt = (GroupElt) underIter.next();
                            final GroupElt value = f.apply(elt);
                            // Each entry captures the key and its image at the moment next is
                            // called, so getKey and getValue never call f again.
                            return new Map.Entry() {
                                public boolean equals(Object o) {
                                    if (this==o) {
                                        return true;
                                    } else if (o==null || !(o instanceof Map.Entry)) {
                                        return false;
                                    } else {
                                        Map.Entry me = (Map.Entry) o;
                                        // Matches any Map.Entry with an equal key and an equal
                                        // value, as the Map.Entry contract requires, so entries
                                        // from other map implementations compare correctly.
                                        return (me.getKey().equals(elt) && me.getValue().equals(value));
                                    }
                                }

                                public final Object getKey() {
                                    return elt;
                                }

                                public final Object getValue() {
                                    return value;
                                }

                                // Hashes as Map.Entry specifies, so equal maps hash equally.
                                public final int hashCode() {
                                    return elt.hashCode() ^ value.hashCode();
                                }

                                public Object setValue(Object o) {
                                    throw new UnsupportedOperationException();
                                }
                            };
                        } // next
                        public void remove() {
                            throw new UnsupportedOperationException();
                        }
                    };
                }

                // Reports the source order without iterating, because each source element yields
                // exactly one entry.
                public int size() {
                    return source.size();
                }
            };
        }
        return eSet;
    }
}
