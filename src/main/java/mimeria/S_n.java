/*
 * Builds the symmetric group as a PermGp from every permutation of n points, all generated in
 * makeS_n, which can instead keep only the even ones. The character table is filled in by hand for
 * degrees 1 to 5 and by the inherited method otherwise; getCharTable then rounds every value to a
 * whole number the first time the table is built.
 */
package mimeria;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Implements the symmetric group S_n.  More specifically, the
 * parameter <code>n</code> in the constructor specifies the number of
 * elements permuted.
 */
public class S_n extends PermGp {

  // Builds all permutations by inserting the new largest point into every
  // position of the smaller permutations, tracking parity for A_n.
  static HashSet makeS_n(int n, boolean isAlternating) {

    if (n<1)
      throw new
	IllegalArgumentException("Degree n of S_n or A_n must be >= 1.");

    if (n == 1 && isAlternating)
      throw new IllegalArgumentException
	("For aesthetic reasons, " +
	 "we don't work with A_1.  Please use S_1 instead.");

    int[][] perms = new int[1][];
    perms[0] = new int[] {0};
    boolean[] isEven = new boolean[] { true };
    int[] perm;
    int n_now=1;

    while (n_now++<n) {

      // Each old permutation yields n_now new ones, so after the last pass perms holds n! entries.
      int[][] nperms = new int[n_now * perms.length][];
      boolean[] neven = new boolean[n_now * perms.length];

      int nperm=0;
      for (int op=0; op<perms.length; op++) {

	boolean b=true;

	// Placing the new largest point at position pow moves it past n_now-1-pow entries, one
	// transposition each, so parity flips every time pow drops, which b tracks. From [0] with
	// n_now=2 this gives [0,1] with the same parity, then [1,0] with it flipped.
	for (int pow=n_now-1; pow>=0; pow--,b=!b) {

	  perm = new int[n_now];

	  for (int ni=0; ni<n_now-1; ni++) {

	    if (ni<pow)
	      perm[ni] = perms[op][ni];
	    else
	      perm[ni+1] = perms[op][ni];
	    }

	  perm[pow] = n_now-1;

	  nperms[nperm] = perm;
	  neven[nperm] = b ? isEven[op] : !isEven[op];

	  nperm++;
	  }
	}
      perms = nperms;
      isEven = neven;
      }

    HashSet HA;
    if (isAlternating) {
      // Half of the n! permutations are even once n>1.
      HA = new HashSet(n>1 ? perms.length/2 : 1);
      for (int op=0; op<perms.length; op++)
	if (isEven[op])
	  HA.add(new PermGpElt(perms[op],false));
      }
    else {
      HA = new HashSet(perms.length);
      for (int op=0; op<perms.length; op++)
	HA.add(new PermGpElt(perms[op],false));
      }

    return HA;
    }


  public S_n(int n) {
    super(makeS_n(n,false),false);
  }


  public CharTable getCharTable() {

    if (charTable==null) {
      CharTable ctab = super.getCharTable();
      Iterator cit = ctab.getChars();
      while (cit.hasNext()) {
	GpCharacter chr = (GpCharacter) cit.next();
	Complex[] chrval = chr.val;

	// Values are replaced in place in each character's own array, rounded to the nearest whole
	// number with zero imaginary part; this happens only when charTable was null before the call.
	for (int i=0; i<chrval.length; i++) {
	  long lval = chrval[i].roundToLong();
	  chrval[i] = new Complex(lval,0.0);
	  }
	}
      return ctab;
      }
    else
      return super.getCharTable();
    }


  /**
   * Builds the character tables of S_1 through S_5 directly; larger
   * degrees fall back to the general method.
   */
  protected void fillInCharTable() throws OrthonormalityException, PariNotFoundException {

    if (deg<=5) {

      GpCharacter trivial = new GpCharacter(this,GpCharacter.TRIVIAL);
      charTable.add(trivial);
      if (deg==1)
	return;

      GpCharacter sgn = new GpCharacter(this,GpCharacter.SIGN);
      charTable.add(sgn);
      if (deg==2)
	return;

      GpCharacter std = new GpCharacter(this,GpCharacter.STANDARD);
      charTable.add(std);
      if (deg==3)
	return;

      GpCharacter stdSgn = std.tensor(sgn);
      stdSgn.setName("std*sgn");
      charTable.add(stdSgn);
      
      switch (deg) {

      case 4:

	// The S_3 lift is added only when the group has exactly five classes; any other count, or an
	// unexpected cycle shape, leaves the table with four characters.
	int cgnum = this.getConjClassNum();
	if (cgnum!=5)
	  return;

	Complex[] s3vals = new Complex[cgnum];
	for (int i=0; i<cgnum; i++) {
	  PermGpElt P = (PermGpElt) getFirstOrSome(this.getConjClass(i));
	  int[] P_ns = P.getCycleShape();

	  // The number of parts picks the class: one part is a 4-cycle, three parts a transposition,
	  // four parts the identity, whose value 2 is the degree.
	  switch (P_ns.length) {

	  case 1:
	    // an n-cycle
	    s3vals[i] = Complex.ZERO;
	    break;

	  case 2:
	    // shape 3+1 gives -1, shape 2+2 gives 2
	    if (P_ns[0] == 3)
	      s3vals[i] = Complex.NEG_ONE;
	    else
	      s3vals[i] = new Complex(2);
	    break;

	  case 3:
	    s3vals[i] = Complex.ZERO;
	    break;

	  case 4:
	    s3vals[i] = new Complex(2);
	    break;

	  default:
	    return;
	  }
	}

	GpCharacter s3lift = new GpCharacter(this,s3vals,1);
	s3lift.setName("s3lift");
	charTable.add(s3lift);
	return;

      case 5:
	GpCharacter wedge2std = std.wedge2();
	wedge2std.setName("wedge2(std)");
	charTable.add(wedge2std);

	// W = sym2(std) - trivial - std, and W' is W tensored with sgn.
	GpCharacter w = std.sym2().minus(trivial).minus(std);
	w.setName("W");
	charTable.add(w);

	GpCharacter wPrime = w.tensor(sgn);
	wPrime.setName("W\'");
	charTable.add(wPrime);
	return;

      default:
	throw new
	  RuntimeException("The programmer should have caught the degree > 5 case before now.");
      }
    }

    else {
      super.fillInCharTable();
      return;
    }
    
  }


  public int getDegree() {
    return deg;
  }


  public Subgroup getStabilizer(int i) {

    HashSet stab = new HashSet();
    for (Iterator it=elts.iterator(); it.hasNext(); ) {
      PermGpElt P = (PermGpElt) it.next();
      if (P.apply(i) == i)
	stab.add(P);
      }
    return new Subgroup(this,new PermGp(stab,false));
    }


  public boolean isSimple() {

    return (deg==2);
  }


  public String toString() {
    return "S_" + deg;
    }


  public static void main(String[] argv) throws OrthonormalityException {

    int n = Integer.parseInt(argv[0]);

    S_n S = new S_n(n);
    tableTest(S,"S_" + n);
  }
}
