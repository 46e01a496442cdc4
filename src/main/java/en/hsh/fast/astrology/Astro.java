/*
 * Plain data holder pairing a julian day with five three-element double arrays, with no behaviour.
 */
package en.hsh.fast.astrology;

public class Astro {

    // julian day
    public double jd ;

    public double dec[] = new double[3];

    public double dra[] = new double[3];

    public double ra[] = new double[3];

    public double rsum[] = new double[3];

    public double sid[] = new double[3];
    
}
