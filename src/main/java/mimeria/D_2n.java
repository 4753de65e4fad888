package mimeria;

import java.util.HashSet;

/** The symmetry group of a regular polygon, including "flips", of 2*n elements.
*/
public class D_2n extends PermGp
{
    PermGpElt[] Rpwr, RpwrE;
    final Subgroup cyclicSubgp;
    final int n;
	
    private static PermGpElt[][] makeEltArrays(int n)
    {
        // Index i holds the rotation r^i. Index i of flips holds r^i * e.
        PermGpElt[] rotations = new PermGpElt[n];
        PermGpElt[] flips = new PermGpElt[n];
        PermGpElt r = C_n.make012_nMin1(n);
		PermGpElt e;
		{
			int[] cycle = new int[n];
			// The array holds n-1, n-2, ..., 0.
			for (int i = 0; i < n; ++i)
				cycle[i] = n-i-1;
			e = new PermGpElt(cycle, false);
		}
        PermGpElt rPwr = (PermGpElt) r.getIdentity();
        for (int i = 0; i < n; ++i)
        {
            rotations[i] = rPwr;
            flips[i] = (PermGpElt) rPwr.mult(e);
            // Skips computing r^n, which would go unused.
            if (i != n-1)
                rPwr = (PermGpElt) rPwr.mult(r);
        }
        PermGpElt[][] answer = new PermGpElt[2][];
        answer[0] = rotations;
        answer[1] = flips;
        return answer;
    }
    
    private static HashSet makeEltSet(int n)
    {
        // This check runs inside the super() argument, before any field is set.
        if (n < 3)
        	throw new IllegalArgumentException("n < 3.");
        PermGpElt[][] elts = makeEltArrays(n);
        HashSet eltSet = new HashSet(2 * n);
        for (int i = 0; i < n; ++i)
        {
            eltSet.add(elts[0][i]);
            eltSet.add(elts[1][i]);
        }
        return eltSet;
    }

    public D_2n(int n)
    {
        // The element arrays are built again because super() must come first and cannot hand them
        // back.
        super( makeEltSet(n), false );
        PermGpElt[][] elts = makeEltArrays(n);
        Rpwr = elts[0];
        RpwrE = elts[1];
        this.n = n;
        this.cyclicSubgp = new Subgroup(this, new C_n(n));

    }
	
    protected void fillInCharTable() throws OrthonormalityException
    {
        // Trivial character
        charTable.add( new GpCharacter(this, GpCharacter.TRIVIAL) );     
        

        Complex[] vals = new Complex[getConjClassNum()];
        
        // 1st degree character, sends all rotations to 1, flips to -1.
        for (int i = 0; i < n; ++i)
        {
            // A conjugacy class is written once per member, always with the same value.
            vals[getConjClassIndex(Rpwr[i])] = Complex.ONE;
            vals[getConjClassIndex(RpwrE[i])] = Complex.NEG_ONE;
        }
        GpCharacter flipSign, sgn, chi2;
        flipSign = new GpCharacter(this, vals, 1);
        flipSign.setName( "[R=1 E=-1]");      
        charTable.add( flipSign );

        // For odd n there are 2 linear characters; for even n there are 4.
        if (n % 2 == 0)
        {
        // If n is even, add the sign character and its twist.
            sgn = new GpCharacter(this, GpCharacter.SIGN);
            charTable.add( sgn );
            chi2 = sgn.tensor(flipSign);
            chi2.setName("[sgn twisted]");
            charTable.add(chi2);
        }
         
        // Induce up characters of the cyclic subgp.
        final CharTable subgpTable = cyclicSubgp.getSubgroup().getCharTable();
        // Adds (n-1)/2 two-dimensional characters. n=5 gives 2 + 2 = 4 characters; n=6 gives 4 + 2
        // = 6.
        for (int i = 1; i <= (n-1)/2; ++i)
        {
        	GpCharacter chi = subgpTable.getChar(i);
        	GpCharacter indUp = cyclicSubgp.Ind(chi);
 
        	indUp.setName("Ind(" + chi.getName() + ")" );
        	charTable.add(indUp);
        }
        
        // Throws if the characters built above do not fill the table.
        if (charTable.isFull() == false)
        {
            throw new OrthonormalityException("Something's missing.");
        }
    }

    /** Get rotation by k.  Wraps around things mod n.  In particular,
    *	should always return one of Rpwr[0], Rpwr[1], ... Rpwr[n-1]. */
    public PermGpElt getRpwr(int k)
    {
        // Maps any k into [0, n); k=-1 gives Rpwr[n-1].
        k = k % n;
        if (k < 0)
            k += n;
        return Rpwr[k];
    }
    
    /** Get rotation by k followed by a flip.  Wraps around things mod n.  In
    *	particular, should always return one of RpwrE[0], RpwrE[1], ...,
    *	RpwrE[n-1].
    */
    public PermGpElt getRpwrE(int k)
    {
        k = k % n;
        if (k < 0)
            k += n;
        return RpwrE[k];
    }
    
    /** Return rotation by 1 (assuming Rpwr[0] is the identity). */
    public PermGpElt getR()
    {
        // Rpwr[1] always exists because n >= 3.
        return Rpwr[1];
    }
    
    /** Return the flip (assuming RpwrE[0] represents the flip). */
    public PermGpElt getE()
    {
        return RpwrE[0];
    }
    
    /** Return the cyclic subgp of rotations of order n. */
    public Subgroup getCyclicSubgroup()
    { return cyclicSubgp; }
	
    public final boolean isSimple() { return false; }
	
    public static void main(String[] args) throws OrthonormalityException
    {
        int n = Integer.parseInt(args[0]);
        D_2n d2n = new D_2n(n);
        tableTest( d2n, "D_" + (2*n) );
    }
}
