/*
 * Declares an empty public class with no fields, methods or state.
 */
package app.search.errors;

public class SearchPlaceholder {
}
