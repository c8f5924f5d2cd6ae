/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package investment.mk.com.mkinvestment.activity.common;

public class HOL {
}
