/*
 * Decides whether every name in a header's critical-parameter list is understood: the built-in
 * "b64" and any extra names are accepted. A missing list passes, and a single unknown name makes
 * checkCritHeaders throw JoseException.
 */
package crypto.jwe;

import java.util.Collections;
import java.util.Set;

import jose.JoseException;
import jose.JoseHeader;
import jose.JweObject;

public class CritHeaderChecker {
    /**
     * Starts empty, so while it stays empty only "b64" passes: a list of ["b64"] is accepted and
     * ["exp"] is rejected.
     */
    private Set<String> extraCritHeaders = Collections.emptySet();

    public Set<String> getBuiltInCritHeaders() {
        return Collections.singleton("b64");
    }

    public void checkCritHeaders(JweObject header) throws JoseException {
        if (!areCritHeadersSupported(header)) {
            throw new JoseException("Unsupported critical header parameter(s)");
        }
    }

    public boolean areCritHeadersSupported(JoseHeader header) {
        if (header.getCriticalParams() == null) {
            return true;
        }
        for (String critHeader : header.getCriticalParams()) {
            if (!getBuiltInCritHeaders().contains(critHeader) && !getExtraCritHeaders().contains(critHeader)) {
                return false;
            }
        }
        return true;
    }

    public Set<String> getExtraCritHeaders() {
        return Collections.unmodifiableSet(extraCritHeaders);
    }
}
