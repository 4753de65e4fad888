package mimeria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Defines a subgroup <i>H</i> of a group <i>G</i>.
 */
public class Subgroup {

  final Group G;
  
  final Group H;

  ArrayList leftReps=null;

  ArrayList rightReps=null;

  private Boolean bNormal=null;

  public static final int TRIVIAL=0;


  /**
   * Generates the subgroup H of G: creates a Subgroup object with group and
   * subgroup specified.
   */
  public Subgroup(Group G, Group H) {

    this.G=G;
    this.H=H;

    // Every element of H must lie in G. This costs one G.contains call per element of H.
    for (Iterator it = H.iterator(); it.hasNext(); ) {
      GroupElt h=(GroupElt)it.next();
      if (!G.contains(h))
	throw new IllegalArgumentException
	  ("The subgroup contains " + h.toString() + 
	   ", which is not in the group.");
    }
  }


  /**
   * When you don't want to create the subgroup yourself, just use a special
   * constructor to create one.  For now, the only such subgroup is the trivial
   * subgroup.
   */
  public Subgroup(Group G, int type) {

    // Goes through the checking constructor, so a built-in subgroup is validated too.
    this(G,getHForType(G,type));
  }


  private static Group getHForType(Group G, int type) {

    Group H; 

    switch (type) {

    case TRIVIAL:
      GroupElt id = G.getIdentity();
      HashSet idsub = new HashSet(1);
      idsub.add(id);
      H = new HashGroup(idsub,false);
      // The trivial group's table gets its single character here.
      CharTable Htable = H.getCharTable();
      try {
	Htable.add(new GpCharacter(H,GpCharacter.TRIVIAL));
      } catch (OrthonormalityException e) {}
      return H;
    default:
      throw new IllegalArgumentException("Unrecognized subgroup type: " + type);
    }
  }


  public final Group getGroup() {
    return G;
  }


  public final Group getSubgroup() {
    return H;
  }


  /**
   * Alternate name for <code>getSubgroup()</code>.
   */
  public final Group sg() {
    return H;
  }


  /**
   * The quantity (order(G)/order(H)), the number of cosets of H in G.
   */
  public int getIndex() {
    // Integer division, exact when H is a subgroup of G by Lagrange's theorem.
    return G.order()/H.order();
  }

  
  public boolean equals(Object arg0) {
    if (this==arg0)
      return true;
    else if (arg0==null || !(arg0 instanceof Subgroup))
      return false;

    Subgroup arg = (Subgroup)arg0;
    return (this.G.equals(arg.G) && this.H.equals(arg.H));
  }


  public int hashCode() {
    // Combines both groups, consistent with equals comparing G and H.
    return 31991*G.hashCode()+H.hashCode();
  }


  /**
   * Returns the inclusion map <i>i</i> : <i>H</i>&rarr;<i>G</i> defined by
   * <i>i</i>(g) &mapsto; g for all <i>g</i> in <i>H</i>.
   */
  public Homomorphism getInclusion() {

    return
      new HomomFromFunc(H, G, new HomomorphismFunc() {
		public GroupElt apply(GroupElt g) { return g; }});
  }


  public boolean isNormal() {

    // The result is cached, which assumes G and H do not change afterwards.
    if (bNormal==null) {

      int nse = G.getConjClassNum();
    
      // H is normal iff it is a union of conjugacy classes of G, so each class must lie wholly
      // inside or wholly outside H.
      for (int i=0; i<nse; i++) {
	
	Set eltclass = G.getConjClass(i);

	boolean inH = false, outH = false;
	for (Iterator gi = eltclass.iterator(); gi.hasNext(); ) {
	  GroupElt g = (GroupElt) gi.next();
	  if (H.contains(g))
	    inH=true;
	  else
	    outH=true;

	  // a class lying partly in and partly out of H means H is not normal
	  if (inH && outH) {
	    bNormal=Boolean.FALSE;
	    return false;
	  }
      
	}
      }
      bNormal=Boolean.TRUE;
    }
    return bNormal.booleanValue();
  }


  public final Iterator cosetReps() {
    return leftCosetReps();
  }


  public Iterator leftCosetReps() {

    if (leftReps==null)
      makeLeftCosetReps();
    // The wrapper blocks remove, so the cached list cannot be altered through the iterator.
    final Iterator iter = leftReps.iterator();

    return new Iterator() {
      public boolean hasNext() { return iter.hasNext(); }
      public Object next() { return iter.next(); }
      public void remove() { throw new UnsupportedOperationException(); }
    };
  }


  /**
   * Computes one representative for each left coset <i>gH</i>.
   */
  void makeLeftCosetReps() {

    int i = this.getIndex();
    leftReps = new ArrayList(i);
    // Each pass takes any remaining g and removes its whole coset gH from the working copy of G,
    // so each coset yields exactly one representative.
    HashSet GpruneH = new HashSet(G);

    while (!GpruneH.isEmpty()) {
      GroupElt g = (GroupElt) GpruneH.iterator().next();
      leftReps.add(g);
      for (Iterator hi = H.iterator(); hi.hasNext(); )
	GpruneH.remove(g.mult((GroupElt)hi.next()));
    }

    // The representative count must equal [G:H].
    if (leftReps.size()!=getIndex())
      throw new RuntimeException
	("Violated Fermat's Little Theorem.");
  }


  public Iterator rightCosetReps() {

    if (rightReps==null)
      makeRightCosetReps();
    final Iterator iter = rightReps.iterator();

    return new Iterator() {
      public boolean hasNext() { return iter.hasNext(); }
      public Object next() { return iter.next(); }
      public void remove() { throw new UnsupportedOperationException(); }
    };
  }


  void makeRightCosetReps() {

    int i = this.getIndex();	
    rightReps = new ArrayList(i);
    HashSet GpruneH = new HashSet(G);

    while (!GpruneH.isEmpty()) {
      GroupElt g = (GroupElt) GpruneH.iterator().next();
      rightReps.add(g);
      for (Iterator hi = H.iterator(); hi.hasNext(); )
	GpruneH.remove(((GroupElt)hi.next()).mult(g));
    }

    if (rightReps.size()!=getIndex())
      throw new RuntimeException("Violated Fermat's Little Theorem.");
  }

    
  /**
   * The centralizer of <i>H</i> in <i>G</i> is the subgroup
   * {<i>g</i> &isin; <i>G</i>: for all <i>h</i> &isin; <i>H</i>,
   * h*g = g*h}.
   */
  public Subgroup getCentralizer() {

    HashSet centerSet = new HashSet();

    for (Iterator it=G.iterator(); it.hasNext(); ) {

      GroupElt g = (GroupElt) it.next();
      // Central elements commute with every h, so the scan over H is skipped.
      if (G.isCentral(g))
	centerSet.add(g);
      else {
	boolean comm = true;
	for (Iterator hit=H.iterator(); hit.hasNext(); ) {
	  if (!g.commutesWith((GroupElt)hit.next())) {
	    comm=false;
	    break;
	  }
	}
	if (comm)
	  centerSet.add(g);
      }
    }

    return new Subgroup(G,new HashGroup(centerSet,false));
  }


  /**
   * The normalizer of H in G is the biggest subgroup of G such that H is
   * normal in that subgroup.
   */
  public Subgroup getNormalizer() {

    HashSet normalizerSet = new HashSet();

    for (Iterator git = G.iterator(); git.hasNext(); ) {
      GroupElt g = (GroupElt)git.next();
      // Elements of H normalize H, so they need no check.
      if (H.contains(g))
	normalizerSet.add(g);
      else {
	boolean allCont = true;
	for (Iterator hit=H.iterator(); hit.hasNext(); ) {
	  // g is kept only if every h conjugated by g stays in H.
	  GroupElt conjhg = ((GroupElt)hit.next()).conjugate(g);
	  if (!H.contains(conjhg)) {
	    allCont=false;
	    break;
	  }
	}
	if (allCont)
	  normalizerSet.add(g);
      }
    }

    return new Subgroup(G,new HashGroup(normalizerSet,false));
  }


  /**
   * The restriction of a character <i>X</i> on <i>G</i> to <i>H</i>:
   * Res(<i>X</i>)(h) = <i>X</i>(h) for h &isin; H, evaluated on the
   * conjugacy class representatives of <i>H</i>.
   */
  public GpCharacter Res(GpCharacter chr) {

    // chr must be a character on G itself.
    if (!chr.getGroup().equals(G))
      throw new IllegalArgumentException("Arg is not a character on G.");

    int hbc=H.getConjClassNum();

    Complex[] rval = new Complex[hbc];

    for (int h_i=0; h_i<hbc; h_i++) {
      // One value per class of H, taken at H's class representative.
      GroupElt rep = H.getConjClassRep(h_i);
      rval[h_i] = chr.apply(rep);
    }

    return new GpCharacter(H, rval, chr.getCycloField());
 
  }


  /**
   * The induction of a character <i>X</i> on <i>H</i> up to <i>G</i>.
   * Each conjugacy class of <i>H</i> contributes
   * [<i>G</i>:<i>H</i>] * |class in H| / |class in G| * <i>X</i>(rep)
   * to the class of <i>G</i> containing its representative.
   */
  public GpCharacter Ind(GpCharacter chr) {

    if (!chr.getGroup().equals(H))
      throw new IllegalArgumentException("Arg is not a character on H.");

    Complex[] pval = new Complex[G.getConjClassNum()];
    // Classes of G that meet no class of H stay zero.
    Arrays.fill(pval, Complex.ZERO);

    int hbc = H.getConjClassNum();

    Complex indexComplex=new Complex(this.getIndex());

    for (int hci=0; hci<hbc; hci++) {

      GroupElt hrep = H.getConjClassRep(hci);
      // Several classes of H can fuse into one class of G, so contributions are summed there. For
      // H trivial in a group of order 6, the identity gets 6*1/1*X(1).
      int gci = G.getConjClassIndex(hrep);

      Complex hvpart = indexComplex.
	mult( ((double)H.getConjClass(hci).size()) / 
	      ((double)G.getConjClass(gci).size()) ).
	mult(chr.apply(hrep));

      // accumulate into the class of G containing this class of H
      pval[gci] = pval[gci].add(hvpart);
    }

    return new GpCharacter(G, pval, chr.getCycloField());
  }


}
