// Stand-in for the ad SDK's obfuscated IObjectWrapper (b.d.b.a.b.a_2): a type only.
package b.d.b.a.b;

public interface a_2 {
}
