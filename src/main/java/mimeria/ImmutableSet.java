package mimeria;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * Mutators are final and throw UnsupportedOperationException (add and addAll through
 * AbstractSet.add), so subclasses cannot make them change the set.
 */
public abstract class ImmutableSet extends AbstractSet {

    ///////////////////////////////////////////////////
    // Overridden Methods


    public final boolean add(Object o) {
        return super.add(o);
    }


    public final boolean addAll(Collection i) {
        return super.addAll(i);
    }

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final boolean 	remove(Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean 	removeAll(Collection i) {
        throw new UnsupportedOperationException();
    }

    public final boolean 	retainAll(Collection i) {
        throw new UnsupportedOperationException();
    }
}
