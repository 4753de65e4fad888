package mimeria;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An immutable SortedSet containing a single element.
 */
public class SingletonSortedSet extends ImmutableSet implements SortedSet {

  private final Object elt;

/**
 * Comparator that treats all elements as equal.
 */
  private static final Comparator ALL_EQUAL =
    new Comparator() {
      public final int compare(Object o1, Object o2) {
	return 0;
      }
    };


  public SingletonSortedSet(Object o) {

    elt = o;

    // The null check lets contains, hashCode and the iterator dereference elt without a guard.
    if (elt==null)
      throw new NullPointerException("Element can't be null.");
  }


  public final boolean contains(Object o) {

    // Equality uses equals, not the comparator.
    return elt.equals(o);
  }


  public final int hashCode() {

    return elt.hashCode();
  }


  public final boolean isEmpty() {

    return false;
  }


  public Iterator iterator() {

    final Object elt_immut = elt;

    return new Iterator() {

      Object remaining = elt_immut;


      public boolean hasNext() {
	// null marks exhaustion. This works because elt is never null, so the element is returned
	// exactly once.
	return remaining != null;
      }


      public Object next() {
	if (remaining == null)
	  throw new NoSuchElementException();

	Object next = remaining;
	remaining = null;
	return next;
      }


      public void remove() {
	throw new UnsupportedOperationException();
      }
    };
  }


  public final int size() {

    return 1;
  }


  public final Object first() {

    return elt;
  }


  public final Object last() {

    return elt;
  }


  public final Comparator comparator() {

    return ALL_EQUAL;
  }


  public SortedSet subSet(Object el1, Object el2) {

    // No element is strictly below another under ALL_EQUAL, so subSet and headSet are always
    // empty.
    return new TreeSet();
  }


  public SortedSet headSet(Object el) {

    return new TreeSet();
  }


  public SortedSet tailSet(Object el) {

    // ALL_EQUAL ranks the element equal to any el, so the tail set always holds it.
    return this;
  }
}
