// Stand-in for the ad SDK's obfuscated wrapped native ad, as handed to jb (b.d.b.a.b.a_2): a type only.
package b.d.b.a.b;

public interface a_2 {
}
