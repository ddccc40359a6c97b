/*
 * Reads every R.java under args[0] into a map from "type/field" to a hex id, then walks each
 * resource dir in args[1..] to collect the resources actually defined, keyed the same way. It
 * prints a public entry for each key found in both maps, in sorted key order; keys found in only
 * one map produce nothing.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: prints a values/public.xml that pins every resource the project defines to the id that the
 * R classes in the source tree give it, so those R classes stay valid beside the table that aapt builds.
 * Usage: java build/PublicXml.java <java source root> <res dir> [<res dir> ...]
 * aapt 1 pins no attr or anim, and styleables are no resources: those are left out.
 */
public class PublicXml {
    /**
     * Names of R inner classes whose fields are read; fields under any other class, such as attr
     * or styleable, never reach the id map.
     */
    private static final Set<String> PINNED = Set.of("color", "dimen", "drawable", "id", "layout", "string", "style", "raw", "xml", "array", "mipmap");

    public static void main(String[] args) throws IOException {
        // Maps "type/field" to an 8-digit hex id; when two R.java files declare the same key, the
        // one read later wins.
        Map<String, String> ids = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path r : (Iterable<Path>) files.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                // Each field is filed under the last class header seen above it in the same file.
                String type = null;
                for (String line : Files.readAllLines(r)) {
                    Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
                    if (c.find()) {
                        type = c.group(1);
                        continue;
                    }
                    Matcher f = Pattern.compile("static final int (\\w+) = (\\d+);").matcher(line);
                    if (f.find() && PINNED.contains(type)) {
                        // Only decimal literals match the pattern; e.g. field app_name =
                        // 2131034112 under class string becomes "string/app_name" -> "0x7f050000".
                        ids.put(type + "/" + f.group(1), String.format("0x%08x", Long.parseLong(f.group(2))));
                    }
                }
            }
        }
        Map<String, String> defined = new TreeMap<>(); // R name -> resource name
        Pattern value = Pattern.compile("<(string|color|dimen|style|string-array|integer-array|array|item)\\b[^>]*?name=\"([^\"]+)\"[^>]*>");
        Pattern itemType = Pattern.compile("type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        for (int i = 1; i < args.length; i++) {
            try (Stream<Path> files = Files.walk(Path.of(args[i]))) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // Drops configuration qualifiers: drawable-xxhdpi gives drawable and
                    // values-night gives values.
                    String dir = p.getParent().getFileName().toString().split("-")[0];
                    String file = p.getFileName().toString();
                    // Skips a previously generated public.xml so its entries are not read back as
                    // definitions.
                    if (file.equals("public.xml")) {
                        continue;
                    }
                    if (!dir.equals("values")) {
                        // A file resource is named by its file name up to the first dot, so
                        // bg.9.png is keyed drawable/bg.
                        String name = file.substring(0, file.indexOf('.'));
                        defined.put(dir + "/" + name, name);
                    }
                    if (!file.endsWith(".xml")) {
                        continue;
                    }
                    String text = Files.readString(p);
                    Matcher m = newId.matcher(text);
                    while (m.find()) {
                        defined.put("id/" + m.group(1), m.group(1));
                    }
                    if (dir.equals("values")) {
                        m = value.matcher(text);
                        while (m.find()) {
                            String tag = m.group(1);
                            if (tag.equals("item")) {
                                Matcher t = itemType.matcher(m.group());
                                // A matched item without its own type attribute, such as a style
                                // entry, gets a null tag and is skipped.
                                tag = t.find() ? t.group(1) : null;
                            } else if (tag.endsWith("array")) {
                                // integer-array and array both file under the R class array.
                                tag = "array";
                            }
                            if (tag != null) {
                                // R field names replace dots with underscores, so style Theme.App
                                // is keyed style/Theme_App while its public entry keeps Theme.App.
                                defined.put(tag + "/" + m.group(2).replace('.', '_'), m.group(2));
                            }
                        }
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : defined.entrySet()) {
            String id = ids.get(e.getKey());
            if (id != null) {
                String type = e.getKey().substring(0, e.getKey().indexOf('/'));
                if (type.equals("id")) {
                    // aapt 1 defines the ids of layouts after it reads public.xml: define them here
                    out.append(String.format("    <item type=\"id\" name=\"%s\"/>%n", e.getValue()));
                }
                out.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"%s\"/>%n", type, e.getValue(), id));
            }
        }
        System.out.print(out.append("</resources>\n"));
    }
}
