package mimeria;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 *  A table of characters for a {@link Group}, which also serves as a model for a
 * {@link JTable}.  There is one row per character; the columns are the character's name,
 * its values on the conjugacy classes and, optionally, its type.
 */
public class CharTable extends AbstractTableModel {

    final Group G;
    final ArrayList charList = new ArrayList();

    /**
     *  Whether the real, complex or quaternionic type of the characters gets its own column
     * in the JTable(s).
     */
    boolean showRealType = false;

    public CharTable (Group g) {G = g;}


    /**
     *  No way to change the Group, after the fact.
     */
    public final Group getGroup () { return G; }

    /**
     *  Returns the number of characters in the table.
     */
    public int size () {return charList.size();}

    /**
     *  Returns the <code>i</code>-th character.
     */
    public GpCharacter getChar (int i) {return (GpCharacter) charList.get(i);}

    /**
     *  Removes all characters.
     */
    void clear () {charList.clear();}

    /**
     *  Returns an {@link java.util.Iterator Iterator} of {@link GpCharacter} objects.
     */
    public Iterator getChars () {return charList.iterator();}

    /**
     *  Adds the {@link GpCharacter} c to the table, if it is irreducible and orthogonal to all
     * other {@link GpCharacter}s added so far.  Throws an {@link IllegalArgumentException} if
     * {@code c.getGroup()} is not {@code getGroup()}.
     * @throws OrthonormalityException
     *     If the table is already full, or if c is not irreducible or not orthogonal to the
     *     characters already in the table.
     */
    public void add (GpCharacter c) throws OrthonormalityException {
        if (!G.equals(c.getGroup())) throw new IllegalArgumentException("Groups don't match.");
        // Checked before irreducibility, so any character beyond the class count is rejected.
        if (isFull()) throw new OrthonormalityException("The table is already full.");
        if (!c.isIrreducible()) {
            throw new OrthonormalityException("normSq = " + c.normSq().roundToLong() + " for ", c);
        }

        int i, size = charList.size();
        for (i = 0; i < size; i++) {
            GpCharacter other = (GpCharacter) charList.get(i);
            // Values are floating point, so an inner product counts as zero when it rounds to 0.
            long test = other.innerProduct(c).roundToLong();
            if (test != 0) throw new OrthonormalityException(
                "Arg " + c.toString() + " has inner product " + test + " with " + other.toString()
            );
        }
        charList.add(c);
        // size is the count before this add, so a default name matches the row index, e.g. the
        // third character becomes "chi2".
        if (c.getName().equals("")) c.setName("chi" + size);
        // Tells any attached JTable about the one new row.
        fireTableRowsInserted(size, size);
    }

    /**
     *  Returns <code>true</code> if, and only if, the table holds one character per conjugacy
     * class.
     */
    public boolean isFull () {return charList.size() == G.getConjClassNum();}

    /**
     *  Equivalent of calling:
     * <blockquote><pre>if (!table.contains(c)) table.add(c);</pre></blockquote>
     * <p>
     *  Throws the same exceptions as {@link #add(GpCharacter)}, but does not add the
     * {@link GpCharacter} if an equal {@link GpCharacter} is already in the table.
     */
    public void addIfNew (GpCharacter c) throws OrthonormalityException {
        // Duplicates are detected with GpCharacter's equals.
        if (!charList.contains(c)) add(c);
    }

    /**
     *  Express c as a sum of the irreducible characters in {@link CharTable this}.
     */
    public String decompose (GpCharacter c) {
        StringBuffer sB = new StringBuffer();
        int i, size = charList.size();
        for (i = 0; i < size; i++) {
            GpCharacter other = (GpCharacter) charList.get(i);
            long test = other.innerProduct(c).roundToLong();
            if (test == 0) continue;

            // A coefficient of 1 is left out, e.g. "2 * chi1 + chi3".
            if (test != 1) {
                sB.append(test);
                sB.append(" * ");
            }
            sB.append(other.getName());
            // When the last rows have zero multiplicity, the separator after an earlier term is
            // left trailing; the check below removes it.
            if (i != size - 1) sB.append(" + ");
        }

        // Oops, there's an extra plus on the end?
        i = sB.length() - 3;
        if (i >= 0 && sB.charAt(i) == ' ' && sB.charAt(i+1) == '+' && sB.charAt(i+2) == ' ') {
            sB.delete(i, i+3);
        }

        // Oops, have we found all the irreducible characters yet?
        int missChars = G.getConjClassNum() - charList.size();
        if (missChars > 0) {
            sB.append("   [table missing ");
            sB.append(missChars);
            sB.append(" character");
            if (missChars != 1) sB.append("s");
            sB.append("]");
        }
        return sB.toString();
    }

    public void decomposePullbacks (Homomorphism f) {
        if (!f.getSource().equals(G)) throw new IllegalArgumentException(
            "The source of f is not this group."
        );

        CharTable g_table = f.getTarget().getCharTable();
        for (int i = 0; i < g_table.size(); i++) {
            GpCharacter c = g_table.getChar(i);
            GpCharacter f_star_c = f.pullBack(c);
            f_star_c.setName("f^*(" + c.getName() + ")");
            System.out.println(f_star_c);
            System.out.println("   = " + decompose(f_star_c));
        }
    }


    public int getRowCount () {return charList.size();}

    /**
     * One name column, one column per class, and a Type column only when showRealType is set.
     */
    public int getColumnCount () {return G.getConjClassNum()+1 + ((showRealType)? 1 : 0);}


    public void setShowRealType (boolean show) {
        showRealType = show;
        fireTableStructureChanged();
    }

    public String getColumnName (int col) {
        if (col == 0) return "";
        // Without the Type column this index is past getColumnCount, so a JTable never asks for
        // it.
        if (col == G.getConjClassNum()+1) return "Type";
        return G.getConjClassRep(col-1) + "   [" + G.getConjClass(col-1).size() + "]";
    }

    public Object getValueAt (int row, int col) {
        GpCharacter c = (GpCharacter) charList.get(row);
        if (col == 0) return c.getName();
        if (col == G.getConjClassNum()+1) {
            switch (c.getRealType()) {
                case GpCharacter.REAL:
                    return "real";
                case GpCharacter.COMPLEX:
                    return "complex";
                case GpCharacter.QUATERNIONIC:
                    return "quaternionic";
                default:
                    return "";
            }
        }
        Complex val = c.getValue(col - 1);
        // Values for cyclotomic fields 1 and 4 are printed with printAsGaussianInteger; all others
        // print the Complex itself.
        switch (c.getCycloField()) {
            case 1:
            case 4:
                return val.printAsGaussianInteger();
            default:
                return val;
        }
    }

    public JFrame getJFrame (boolean calledFromSystem) {
        JFrame f = new JFrame("Character Table");
        JTable jTable = new JTable(this);

        jTable.setFont(new Font("Serif", Font.PLAIN, jTable.getFont().getSize()));
        f.getContentPane().add(new JScrollPane(jTable));
        f.setLocation(100, 100);
        int size = size();
        // The window height grows 20 pixels per character on top of a 50-pixel base.
        f.setSize(900, 50 + 20*size);

        if (calledFromSystem) {
            f.addWindowListener(new java.awt.event.WindowAdapter() {
                // Closing the window ends the whole JVM, but only when calledFromSystem is true.
                public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); }
            });
        }

        return f;
    }
}
