/*
 * Builds a Lucene index, once, from the html pages in the directory that holds the index
 * directory. Each page becomes a document with an untokenized stored path, a stored analyzed
 * title, and analyzed contents that are searchable but not stored.
 */
package melrotra.gui.help;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melrotra.file.FileLoader;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;

/**
 * Builds the index that {@link HelpSearch} reads from the html pages beside the index directory:
 * the fields contents, path (relative to the application directory) and title.
 */
public class HelpIndexer {
	/**
	 * DOTALL lets a title span lines; the lazy group stops at the first closing tag.
	 */
	private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);

	/** Indexes the pages of the parent of indexDir, unless the index exists already */
	public static void buildIfMissing(String indexDir) throws IOException {
		File index = new File(indexDir);
		// Any existing file at indexDir skips the build, so changed pages are not reindexed while
		// it exists.
		if (index.exists()) {
			return;
		}
		// Made absolute so a relative indexDir still has a parent directory.
		File pagesDir = index.getAbsoluteFile().getParentFile();
		// The true flag creates a new index.
		IndexWriter writer = new IndexWriter(FSDirectory.open(index), new StandardAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		try {
			File[] pages = pagesDir.listFiles(new FileFilter() {
				public boolean accept(File file) {
					return file.getName().endsWith(".html");
				}
			});
			// Sorting fixes the order in which pages are added.
			Arrays.sort(pages);
			for (File page : pages) {
				String html = FileLoader.loadFile(page);
				Matcher matcher = TITLE.matcher(html);
				Document doc = new Document();
				// Stored as the pages directory name plus file name, e.g. help/matrixviewer.html.
				doc.add(new Field("path", pagesDir.getName() + "/" + page.getName(), Field.Store.YES, Field.Index.NOT_ANALYZED));
				// Falls back to the file name when the page has no title.
				doc.add(new Field("title", matcher.find() ? unescape(matcher.group(1)) : page.getName(), Field.Store.YES, Field.Index.ANALYZED));
				// The head is dropped first so its title and other head text stay out of the
				// contents. Tags then become spaces so that words on either side stay apart.
				doc.add(new Field("contents", unescape(html.replaceAll("(?s)<head>.*?</head>", " ").replaceAll("(?s)<[^>]*>", " ")), Field.Store.NO, Field.Index.ANALYZED));
				writer.addDocument(doc);
			}
			writer.optimize();
		} finally {
			writer.close();
		}
	}

	private static String unescape(String text) {
		// &amp; is replaced last so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&#9656;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#x27;", "'").replace("&amp;", "&");
	}
}
