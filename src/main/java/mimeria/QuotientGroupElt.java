package mimeria;

/**
 * Implements a coset <code>g*H</code>, when <code>H</code> is normal in
 * <code>G</code>.
 */
public class QuotientGroupElt implements GroupElt {

  GroupElt g;

  Subgroup GH;

  Group H;

  Integer hashc = null;

  /**
   * Creates the coset <b><i>g</i>H</b>, where <code>g &isin;
   * G</code>. To guarantee that everything is well-defined, this constructor
   * will not allow you to specify a subgroup that is not normal in
   * <code>G</code>.
   */
  public QuotientGroupElt(GroupElt g, Subgroup GH) {

    this.g  = g;
    this.GH = GH;
    this.H  = GH.getSubgroup();

    // Checked after the fields are set, so the message can rely on them; a g outside G is rejected
    // before normality is tested.
    if (!GH.getGroup().contains(g))
      throw new IllegalArgumentException("g is not an element of G");

    // Normality is needed for the coset product g1H*g2H = (g1g2)H to be independent of the chosen
    // representatives.
    if (!GH.isNormal())
      throw new IllegalArgumentException("The subgroup is not normal.");
    }


  public GroupElt mult(GroupElt elt) {

    // elt must be a QuotientGroupElt, or the cast throws; its subgroup must equal GH.
    QuotientGroupElt qgelt = (QuotientGroupElt) elt;

    if (!qgelt.GH.equals(GH))
      throw new
	IllegalArgumentException("Incompatible groups G/H.");

    return new QuotientGroupElt(g.mult(qgelt.g), GH);
    }


  public GroupElt inverse() {

    return new QuotientGroupElt(g.inverse(), GH);
    }


  public boolean equals(Object obj) {

    if (this == obj)
      return true;

    if (obj == null || !(obj instanceof QuotientGroupElt))
      return false;

    QuotientGroupElt qgelt = (QuotientGroupElt) obj;

    if (!GH.equals(qgelt.GH))
      return false;

    // g1^{-1}*g2 in H <=> g1*H = g2*H
    GroupElt g1xg2inv = g.inverse().mult(qgelt.g);

    return H.contains(g1xg2inv);
    }


  public int hashCode() {

    // Cached, because computing it walks all of H.
    if (hashc == null) {
      // Takes the minimum hash over every member g*h of the coset, so any two representatives of
      // the same coset get the same value, matching equals.
      int minhash = Integer.MAX_VALUE;
      for (GroupElt elt: (Iterable<GroupElt>) H)
	minhash = Math.min(minhash, g.mult(elt).hashCode());
      hashc = new Integer(minhash + 19 * GH.hashCode());
      }
  
    return hashc.intValue();
    }


  public boolean isIdentity() {

    // gH is the identity coset exactly when g lies in H.
    return H.contains(g);
    }


  public GroupElt getIdentity() {

    return new QuotientGroupElt(H.getIdentity(), GH);
    }


  public GroupElt conjugate(GroupElt elt) {

    return new QuotientGroupElt(g.conjugate(((QuotientGroupElt) elt).g),
			       GH);
    }


  public GroupElt conjugateYinvXY(GroupElt elt) {

    return new QuotientGroupElt(g.conjugateYinvXY(((QuotientGroupElt)elt).g),
			       GH);
    }


  // true if conjugating this coset by elt leaves it unchanged in G/H
  public boolean commutesWith(GroupElt elt) {

    return this.equals(this.conjugate(elt));
    }


  public int getOrder(Group G) {

    return Group.getEltOrder(this, G);
    }


  public GroupElt power(int exponent) {

    return new QuotientGroupElt(g.power(exponent), GH);
    }


  public String toString() {

    return g.toString() + '*' + H.toString();
  }

}
