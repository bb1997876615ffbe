/*
 * An empty class: it declares no fields, constructors or methods of its own.
 */
package engine;

public class EngineState {
}
