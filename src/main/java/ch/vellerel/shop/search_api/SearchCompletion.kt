/*
 * Maps the XML completion answer with Simple XML. Missing findings or docs give empty lists, but a
 * finding without a suggestion fails to parse, because that element is required. Every root is
 * non-strict, so unknown elements are skipped.
 */
package ch.vellerel.shop.search_api

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Answer to a completion request: findings, each with one suggestion of several docs.
 */
@Root(name = "result", strict = false)
class SearchCompletion {
    @field:ElementList(name = "findings", entry = "finding", required = false)
    var findings: List<SearchFinding> = ArrayList()
}

@Root(name = "finding", strict = false)
class SearchFinding {
    @field:Element(name = "suggestion")
    var suggestion: SearchSuggestion = SearchSuggestion()
}

@Root(name = "suggestion", strict = false)
class SearchSuggestion {
    @field:ElementList(entry = "doc", inline = true, required = false)
    var doc: List<SearchResultSuggestionDoc> = ArrayList()
}
