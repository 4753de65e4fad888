/*
 * Callback that gives a group element's image; HomomFromFunc wraps it as a Map.
 */
package mimeria;

public interface HomomorphismFunc {
    public abstract GroupElt apply(GroupElt g);
}
