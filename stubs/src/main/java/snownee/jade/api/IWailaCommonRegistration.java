// Stand-in for Jade's IWailaCommonRegistration (tooltip mod, not available here).
package snownee.jade.api;

/** Where a plugin registers its server-side data providers. */
public interface IWailaCommonRegistration {
}
