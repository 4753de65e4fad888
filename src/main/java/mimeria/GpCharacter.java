/*
 * Represents a class function on a group as one Complex value per conjugacy class, together with a
 * cyclotomic field number cycloField that the kernel threshold depends on. Characters are built
 * either from explicit values or from a named type. They are combined pointwise by sum, minus,
 * tensor, dual, wedge2 and sym2. They are tested through the rounded norm squared from normSq.
 * Integer answers are taken after rounding, so small floating error in values that are sums of
 * roots of unity does not change them.
 */
package mimeria;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import lombok.SneakyThrows;

/**  GpCharacter = characters of groups/class functions.
*/
public class GpCharacter extends ClassFunction
{

	String name = "";
		
	/** TRIVIAL = trivial character field = 1
	*	REGULAR = regular character, field = 1
	*	SIGN = sign character, field = 1
	*	STANDARD = standard representation, field = 1
	*	ZERO = the zero character, field = 1
	*	REAL, COMPLEX and QUATERNIONIC are the possible indicator values.
	*/
	public static final int TRIVIAL = 0, REGULAR = 1, SIGN = 2, STANDARD = 3,
		ZERO = 4;
	/**
	 * These are the results getRealType returns, not type codes for the constructor; REAL shares
	 * the value 1 with REGULAR.
	 */
	public static final int REAL = 1, COMPLEX = 0, QUATERNIONIC = -1;

		
    /** cycloField = last known cyclotomic field these character values
    *	are in.
    */
	int cycloField;
	
	public GpCharacter(Group g, Complex[] vals, int field)
	{
		super(g, vals);
		// The field is made positive and at least 1, then doubled if odd: 3 becomes 6, 0 becomes
		// 2, and -4 stays 4.
		field = Math.max(Math.abs(field), 1);
		cycloField = (field % 2 == 1 ? field * 2 : field);
	}
	
	public GpCharacter(Group g, Complex[] vals, int field, String name)
	    { this(g, vals, field); this.name = name; }
    
	public GpCharacter(Group g, final int type)
	{
		super(g);
		switch(type)
		{
		case TRIVIAL:
			Arrays.fill(val, Complex.ONE);
			name = "triv";
			cycloField = 1;
			break;
	
		case REGULAR:
			Arrays.fill(val,Complex.ZERO);
			int id = g.getConjClassIndex(g.getIdentity());
			val[id] = new Complex(g.getOrder());
			name = "reg";
			cycloField = 1;
			break;

		case SIGN:
			if (!(g instanceof PermGp))
				throw new IllegalArgumentException(
				"GpCharacter.SIGN can only be used with a PermGp.");
			for (int i = 0; i < h; ++i)
			{
				GroupElt cc = g.getConjClassRep(i);
				val[i] = new Complex( ((PermGpElt)cc).getSign() );
			}
			name = "sgn";
			cycloField = 1;
			break;
			
		case STANDARD:
			if (!(g instanceof PermGp))
				throw new IllegalArgumentException(
				"GpCharacter.STANDARD can only be used with a PermGp.");
			for (int i = 0; i < h; ++i)
			{
				PermGpElt cc = (PermGpElt)g.getConjClassRep(i);
				int deg = cc.getDegree();
				// Starts at -1 so the stored value is the fixed-point count minus one; the
				// identity in degree 3 gives 2.
				int fixedNum = -1;
				for (int j = 0; j < deg; ++j)
					if (cc.apply(j) == j)
						++fixedNum;
				val[i] = new Complex(fixedNum);
			}
			name = "std";
			cycloField = 1;
			break;
			
		case ZERO:
			Arrays.fill(val, Complex.ZERO);
			name = "0";
			cycloField = 1;
			break;

		default:
			throw new IllegalArgumentException("Unrecognized second argument "
			+ type + ".");
		}
	}
	
	public final String getName() { return name; }
	
	public final void setName(String newName) { name = newName; }
	
	public final int getCycloField() { return cycloField; }
	
	public int normSqInt()
	{
		return (int)normSq().roundToLong();
	}
	
	public long normSqLong()
	{
		return normSq().roundToLong();
	}
	
	public boolean isIrreducible()
	{
		return normSqLong() == 1;
	}
	
	public boolean isZero()
	{
		return normSqLong() == 0;
	}
	
	@SneakyThrows
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (obj == null || !(obj instanceof GpCharacter))
			return false;
		GpCharacter d = (GpCharacter)obj;
		if ( !G.equals(d.G))
			return false;
		// Two characters count as equal when the rounded inner product of their difference with
		// itself is 0, so tiny floating differences are ignored.
		Complex[] newVal = val.clone();
		for (int i = 0; i < h; ++i)
			newVal[i] = newVal[i].subtract(d.val[i]);
		long innProd = innerProduct(newVal, newVal).roundToLong();
		return innProd == 0L;
	}
	
	public int hashCode()
	{
		throw new RuntimeException("A version compatible with equals is needed.");
	}
	
	public int getDegree()
	{
		// The degree is the value at the identity, rounded to an integer.
		return (int)apply(G.getIdentity()).roundToLong();
    }
	
	public Subgroup getKernel()
	{
		int cyclotomicConst = cycloField;
		// The odd check matters for characters built by type, whose cycloField is 1; that case
		// becomes 2.
		if (cyclotomicConst % 2 == 1)
			cyclotomicConst *= 2;
		double eucRad = Math.cos( Math.PI / cyclotomicConst );

		// A character reaches its degree only on the kernel, and the threshold sits 1 - cos(pi/m)
		// below the degree. With m = 6 and degree 2, a class passes when its real part exceeds
		// about 1.866, and every element of a passing class joins the kernel set.
		double criterion = getDegree() - (1 - eucRad);
		HashSet kernelHash = new HashSet();
		for (int i = 0; i < h; ++i)
		{
			if (val[i].Re() > criterion)
                kernelHash.addAll( G.getConjClass(i) );
        }
		HashGroup subgp = new HashGroup(kernelHash, false);
		return new Subgroup(G, subgp);
	}
	
	/** Frobenius-Schur indicator: REAL, COMPLEX or QUATERNIONIC. */
	public int getRealType()
	{
		// Sums the value at the square of each class representative, weighted by class size, then
		// scales by oneOverOrdG and rounds. For an irreducible character this gives REAL, COMPLEX
		// or QUATERNIONIC.
		Complex sum = Complex.ZERO;
        for (int i = 0; i < G.getConjClassNum(); ++i)
        {
		   GroupElt rep = G.getConjClassRep(i);
            sum = sum.add( apply(rep.mult(rep)).mult(
                G.getConjClass(i).size() ) );
        }
        return (int)sum.mult(oneOverOrdG).roundToLong();
	}
	
	public GpCharacter sum(GpCharacter chi2)
	{
		if ( !G.equals(chi2.G))
			throw new IllegalArgumentException("Groups don't match.");
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
			newValues[i] = val[i].add( chi2.val[i] );
			
		// The new values lie in the fields of both operands, so the least common multiple of the
		// two field numbers is recorded.
		int newField = NumThy.lcm( cycloField, chi2.cycloField );

		return new GpCharacter(G, newValues, newField);
	}	
	
	public GpCharacter minus(GpCharacter chi2)
	{
		if ( !G.equals(chi2.G))
			throw new IllegalArgumentException("Groups don't match.");
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
			newValues[i] = val[i].subtract( chi2.val[i] );
		
		int newField = NumThy.lcm( cycloField, chi2.cycloField );

		return new GpCharacter(G, newValues, newField);
	}	
	
	public GpCharacter sumTimes(int scalar)
	{
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
			newValues[i] = val[i].mult(scalar);
		
		return new GpCharacter(G, newValues, cycloField);
	}
	
	public GpCharacter tensor(GpCharacter chi2)
	{
		if ( !G.equals(chi2.G))
			throw new IllegalArgumentException("Groups don't match.");
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
			newValues[i] = val[i].mult( chi2.val[i] );
		
		int newField = NumThy.lcm( cycloField, chi2.cycloField );

		return new GpCharacter(G, newValues, newField);
	}
	
	public GpCharacter dual()
	{
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
			newValues[i] = val[i].conjugate();
		
		return new GpCharacter(G, newValues, cycloField);
	}
	
	public GpCharacter wedge2()
	{
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
		{
			GroupElt g = G.getConjClassRep(i);
			GroupElt gSq = g.mult(g);
			
			// Each value is (chi(g)^2 - chi(g^2))/2; sym2 below uses the plus sign instead.
			newValues[i] = ( val[i].mult(val[i]) ).subtract( apply(gSq) ).mult(.5);
		}
		return new GpCharacter(G, newValues, cycloField);
	}
	
	public GpCharacter sym2()
	{
		Complex[] newValues = new Complex[h];
		for (int i = 0; i < h; ++i)
		{
			GroupElt g = G.getConjClassRep(i);
			GroupElt gSq = g.mult(g);
			
			newValues[i] = ( val[i].mult(val[i]) ).add( apply(gSq) ).mult(.5);
		}
		return new GpCharacter(G, newValues, cycloField);
	}
	
	public static final Comparator NORM = new Comparator()
	{
		public int compare(Object x, Object y)
		{
			GpCharacter a = (GpCharacter)x;
			GpCharacter b = (GpCharacter)y;
			// Orders characters by rounded norm squared, smaller first.
			return a.normSqInt() - b.normSqInt();
		}
	};

	public String toString()
	{
		StringBuffer result = new StringBuffer();
		if (name != null && !name.equals(""))
		{
			result.append(name);
			result.append(" ");
		}
		// Values are listed in conjugacy class index order, separated by " | ".
		for (int i = 0; i < h; ++i)
		{
			result.append(val[i]);
			if (i != h-1)
				result.append(" | ");
        }
		return result.toString();
	}
	
}
