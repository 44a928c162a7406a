/*
 * Declares no methods, so implementing it adds no obligations at all.
 */
package app.location.callback;

public interface EmptyListener
{
	
}
