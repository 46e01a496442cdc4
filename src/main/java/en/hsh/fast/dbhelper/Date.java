/*
 * Mutable day, month and year triple with no validation. The no-argument constructor zeroes all
 * three fields, and the copy constructor copies them from another instance.
 */
package en.hsh.fast.dbhelper;

public class Date {
    
    
    public int day;

    public int month;

    public int year;

    public Date(int day, int month, int year) {
      this.day =day;
      this.month = month;
      this.year = year;
    }
    
    public Date() {
        this.day = 0;
        this.month = 0;
        this.year = 0;
      }

    /**
     * Reads the fields straight from date, so a null argument throws NullPointerException.
     */
    public Date(Date date) {
        
        this.day =date.day;
        this.month = date.month;
        this.year = date.year;
      }

   

}
