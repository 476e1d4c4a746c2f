/*
 * Declares an empty interface that adds no methods or constants.
 */
package hx.widget.adapterview;

public interface ISFAp2Base {
}
