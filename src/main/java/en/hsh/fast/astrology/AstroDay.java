/*
 * Package-private holder of five single double values, with no methods.
 */
package en.hsh.fast.astrology;

public class AstroDay {

    double rsum;
    double sidtime;
    double dec;
    double ra;
    double dra;
}
