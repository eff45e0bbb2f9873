// Stand-in for the JOSE library's JCA context (a renamed JOSE/JWT library, not served): the default providers are used.
package jca;

public class JcaContext {
}
