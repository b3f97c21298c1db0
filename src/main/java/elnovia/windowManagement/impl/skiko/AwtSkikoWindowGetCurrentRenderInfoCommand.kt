/*
 * Parses the layer's render info into key/value pairs, one per line, splitting each line at
 * colons.
 */
package elnovia.windowManagement.impl.skiko

internal class AwtSkikoWindowGetCurrentRenderInfoCommand(private val window: AwtSkikoWindow) : (Unit) -> List<Pair<String, String>> {
  override fun invoke(it: Unit): List<Pair<String, String>> {
    return window.layer.renderInfo.lines().mapNotNull {
      // Empty pieces are dropped before indexing, so a blank line yields no key and is skipped,
      // and ":x" yields the pair ("x", ""); "Api: Metal" yields ("Api", "Metal").
      val keyAndValue = it.split(":").filterNot { it == "" }
      val key = keyAndValue.getOrNull(0) ?: return@mapNotNull null
      key.trim() to (keyAndValue.getOrNull(1)?.trim() ?: "")
    }
  }
}
