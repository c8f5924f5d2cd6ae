package investment.mk.com.mkinvestment.activity.common;

/**
 * Empty public class with no fields or methods.
 */
public class HOL {
}
