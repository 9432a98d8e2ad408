// Stand-in for Jade's IWailaPlugin (tooltip mod, not available here).
package snownee.jade.api;

/** A Jade plugin; Jade calls it once on each side. */
public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
