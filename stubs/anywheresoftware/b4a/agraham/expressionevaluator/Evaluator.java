// Stand-in for the Expression Evaluator B4A library (anywheresoftware.b4a.agraham.expressionevaluator), written from this app's calls: a small arithmetic parser.
package anywheresoftware.b4a.agraham.expressionevaluator;

public class Evaluator {
	private String text;
	private int pos;
	private boolean errorFlag;
	private String error = "";

	public void Initialize() {
		errorFlag = false;
		error = "";
	}

	/**
	 * Evaluates + - * / ^ (power binds right), unary minus, brackets and decimal numbers. A bad
	 * expression sets the error flag and message and gives 0.
	 */
	public double Evaluate(String expression) {
		text = expression;
		pos = 0;
		errorFlag = false;
		error = "";
		try {
			double v = sum();
			if (peek() != 0)
				throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at position " + (pos + 1));
			return v;
		} catch (IllegalArgumentException e) {
			errorFlag = true;
			error = e.getMessage();
			return 0;
		}
	}

	public boolean getErrorFlag() {
		return errorFlag;
	}

	public String getError() {
		return error;
	}

	/** The next character after any whitespace, or 0 at the end. */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private double sum() {
		double v = product();
		for (char c = peek(); c == '+' || c == '-'; c = peek()) {
			pos++;
			v = c == '+' ? v + product() : v - product();
		}
		return v;
	}

	private double product() {
		double v = unary();
		for (char c = peek(); c == '*' || c == '/'; c = peek()) {
			pos++;
			v = c == '*' ? v * unary() : v / unary();
		}
		return v;
	}

	private double unary() {
		if (peek() == '-') {
			pos++;
			return -unary();
		}
		return power();
	}

	private double power() {
		double v = primary();
		if (peek() == '^') {
			pos++;
			return Math.pow(v, unary());
		}
		return v;
	}

	private double primary() {
		char c = peek();
		if (c == '(') {
			pos++;
			double v = sum();
			if (peek() != ')')
				throw new IllegalArgumentException("Missing ')'");
			pos++;
			return v;
		}
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
			pos++;
		if (start == pos)
			throw new IllegalArgumentException(c == 0 ? "Unexpected end of expression"
					: "Unexpected '" + c + "' at position " + (pos + 1));
		try {
			return Double.parseDouble(text.substring(start, pos));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Bad number '" + text.substring(start, pos) + "'");
		}
	}
}
