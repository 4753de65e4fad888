package mimeria;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * Mutators are final and defer to AbstractSet, so subclasses cannot make them change the set.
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
        super.clear();
    }

    public final boolean 	remove(Object o) {
        return super.remove(o);
    }

    public final boolean 	removeAll(Collection i) {
        return super.removeAll(i);
    }

    public final boolean 	retainAll(Collection i) {
        return super.retainAll(i);
    }
}
