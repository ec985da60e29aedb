package ninja.sesame.lib.bridge.v1;

/**
 * Told when the integration with the Sesame search bridge is done.
 */
public interface IntegrationOnComplete {
}
