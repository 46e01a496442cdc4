/*
 * Hijri day, month and year plus an integer reference id. It can be built from values, zeroed, or
 * copied from a Date with an id attached.
 */
package en.hsh.fast.dbhelper;

/**
 * Represents a hijri date with a reference id.
 *
 */
public class DateHijir {
    
    
    public int day;

    public int month;

    public int year;

    public int id_ref;

    /**
     * The third argument fills id_ref, not year, so year keeps Java's default of 0.
     */
    public DateHijir(int day, int month, int id_ref) {
      this.day =day;
      this.month = month;
      this.id_ref = id_ref;
    }

    public DateHijir() {
        this.day = 0;
        this.month = 0;
        this.year = 0;
      }

    /**
     * Copies all three date fields from the given Date and stores id as the reference.
     */
    public DateHijir(Date hijir, int id) {
        this.day = hijir.day;
        this.month = hijir.month;
        this.year = hijir.year;
        this.id_ref = id;
      }
    
  

}
