/*
 * Declares an empty public class with no fields or methods.
 */
package investment.mk.com.mkinvestment.mkhttp;

public class hol {
}
