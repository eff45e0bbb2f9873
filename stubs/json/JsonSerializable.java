// Stand-in for the JSON helper library's serializable contract (bundled with a renamed JOSE/JWT library, not served).
package json;

public interface JsonSerializable {

    String toJsonString();
}
