// Stand-in for the site's autocomplete endpoint, which can't be reached here: answers
// base_url + "autocomplete?dict=<dictionary>&query=<text>[&conj=<lang>]" with the words of the
// dictionary's languages (Debian's word lists in /usr/share/dict) that start with the query, one line
// "word<TAB>lang<TAB>dict<TAB>conj" each; conj is 1 where the language's infinitive endings mark a
// verb. The app reaches it through the JVM's http proxy setting (-Dhttp.proxyHost, -Dhttp.proxyPort).
package autocomplete;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class AutoCompleteServer {
    private static final Map<String, String> WORD_LISTS = Map.of("en", "american-english", "fr", "french",
            "es", "spanish", "it", "italian", "de", "ngerman", "pt", "portuguese");
    /** Languages that have a conjugator, with their infinitive endings. */
    private static final Map<String, List<String>> INFINITIVES = Map.of("fr", List.of("er", "ir", "re"),
            "es", List.of("ar", "er", "ir"), "it", List.of("are", "ere", "ire"));
    private static final int PER_LANGUAGE = 10;

    private final Map<String, List<String>> words = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new AutoCompleteServer()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("autocomplete stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/autocomplete")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String dict = params.getOrDefault("dict", "");
        StringBuilder out = new StringBuilder();
        for (String lang : languages(dict, params.get("conj"))) {
            for (String word : matches(lang, params.getOrDefault("query", ""))) {
                out.append(word).append('\t').append(lang).append('\t').append(dict).append('\t')
                        .append(isVerb(lang, word) ? "1" : "0").append('\n');
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** A conjugator's language, else both sides of a pair such as enfr (a definition asks enen). */
    static Set<String> languages(String dict, String conj) {
        Set<String> langs = new LinkedHashSet<>();
        if (conj != null) {
            langs.add(conj);
        } else if (dict.length() >= 2) {
            langs.add(dict.substring(0, 2));
            if (dict.length() == 4)
                langs.add(dict.substring(2, 4));
        }
        return langs;
    }

    /** Verbs first, then shorter words, then alphabetical. */
    List<String> matches(String lang, String query) {
        String prefix = query.toLowerCase(Locale.ROOT);
        if (prefix.isEmpty())
            return List.of();
        return wordList(lang).stream()
                .filter(w -> !w.contains("'") && w.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted(Comparator.comparing((String w) -> !isVerb(lang, w)).thenComparing(String::length)
                        .thenComparing(Comparator.naturalOrder()))
                .limit(PER_LANGUAGE).collect(Collectors.toList());
    }

    static boolean isVerb(String lang, String word) {
        return INFINITIVES.getOrDefault(lang, List.of()).stream().anyMatch(word::endsWith);
    }

    private List<String> wordList(String lang) {
        return words.computeIfAbsent(lang, l -> {
            String file = WORD_LISTS.get(l);
            try {
                return file == null ? List.of() : Files.readAllLines(Path.of("/usr/share/dict", file), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return new ArrayList<>();
            }
        });
    }
}
