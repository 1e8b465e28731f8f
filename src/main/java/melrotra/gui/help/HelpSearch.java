package melrotra.gui.help;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/** Searches in the indices of the help directory */
public class HelpSearch {
	/** Index reader of the help files to be used by search */
	private IndexReader reader;

	/** Searcher of the help files */
	private Searcher searcher;

	/** Query parser, initiated in loadIndices */
	private QueryParser parser;

	/** Directory where the help index is */
	private String helpIndexDir;

	/** HelpSearch with the location of the help idx directory */
	public HelpSearch(String helpIndexDir) {
		this.helpIndexDir = helpIndexDir;
	}

	/** Loads the indices of the help pages */
	public void loadIndices() throws HelpSearchException {
		// This must run before search. Until it succeeds, parser stays null and search throws.
		try {
			// Get the indices
			reader = IndexReader.open(helpIndexDir);
			searcher = new IndexSearcher(reader);

			StandardAnalyzer analyzer = new StandardAnalyzer();
			// Query terms without a field name search the contents field.
			parser = new QueryParser("contents", analyzer);
		} catch (IOException e) {
			throw new HelpSearchException("Opening the help indices files in " + helpIndexDir + " to search in the help files got", e);
		}
	}

	/** Search in the help for the query text */
	public List<Page> search(String queryText) throws HelpSearchException {
		// parser is set last in loadIndices, so a non-null parser means the reader and searcher
		// were opened as well.
		if (parser == null) {
			throw new HelpSearchException("Help search not initialized");
		}
		List<Page> pages = new ArrayList<Page>();
		try {
			Query query = parser.parse(queryText);
			Hits hits = searcher.search(query);
			// Pages keep the order and scores that Lucene returns, best matches first.
			for (int i = 0; i < hits.length(); i++) {
				Document doc = hits.doc(i);
				String path = doc.get("path");
				// Hits without a stored path are skipped, so the result can be shorter than the
				// hit count.
				if (path != null) {
					File file = new File(path);
					// title is null when the indexed document has no stored title.
					String title = doc.get("title");
					// The stored path is turned into a file URL for the page.
					Page page = new Page(title, file.toURI().toURL().toString(), hits.score(i));
					pages.add(page);
				}
			}
		} catch (ParseException e) {
			throw new HelpSearchException("Searching with the query " + queryText + " got", e);
		} catch (IOException e) {
			throw new HelpSearchException("Searching with the query " + queryText + " got", e);
		}
		return pages;
	}

	/** Web page found in the search index, with a title, an url and a score */
	public static class Page {
		/** Url of the page */
		private String url;

		/** Title of the page */
		private String title;
		
		/** Score of the page in the search */
		private double score;

		/** Webpage by title, url and score */
		public Page(String title, String url, double score) {
			this.title = title;
			this.url = url;
			this.score = score;
		}

		/** Gets the url of this page */
		public String getUrl() {
			return url;
		}

		/** Gets the title of this page */
		public String getTitle() {
			return title;
		}

		/** Gets the score of this page */
		public double getScore() {
			return score;
		}
	}
}
