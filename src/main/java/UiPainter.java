import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Набор UI-методов рисования.
 */
public class UiPainter {
    // Цвет текста в рамке и фон подсказки "Нажмите любую клавишу".
    private static final int HINT_TEXT_COLOR = 0xFF000055;
    /**
     * setColor(int) uses only the low 24 bits, so the 0xFF top byte of these colours has no
     * effect.
     */
    private static final int HINT_BG_COLOR = 0xFF000011;

    private static final int HEADER_BG_COLOR = 0xFFCCCCDD;
    public static final int BORDER_DARK_COLOR = 0xFF334455;
    private static final int BLACK_COLOR = 0xFF000000;

    public static final int WHITE_COLOR = 0xFFFFFFFF;
    public static final int HEADER_COLOR = 0xFF778899;
    public static final int BLACK_TEXT_COLOR = 0xFF000000;
    public static final int MUTED_GRAY_COLOR = 0xFF777777; // приглушённый серый

    // Геометрия/цвета прогресс-бара: единый набор констант для отрисовки.
    // Эти константы используются в drawProgressBar для фона, заливки и рамки.
    private static final int PROGRESS_Y = 0x64;
    private static final int PROGRESS_X = 0xA;

    private static final int PROGRESS_FILL_COLOR = 0xFFC0C0C0;
    private static final int PROGRESS_TRACK_COLOR = 0xFF404040;
    private static final int LIGHT_BORDER_COLOR = 0xFFEEEEEE;

    // Прогресс‑бар использует статические константы геометрии и цветов.
    private static final int MARGIN_X = 0xA;
    private static final int PROGRESS_WIDTH = 0x64;

    // Базовый отступ и геометрия фиксированных элементов интерфейса.
    public static final int PADDING = 5;
    public static final int ROW_HEIGHT = 30;

    private static final int SPINNER_SIZE = 20;
    private static final int TEXT_ANCHOR_LEFT_TOP = 20;

    // Координаты спиннера (горизонталь и вертикаль) — статические константы, чтобы не дублировать.
    // Они используются в drawSpinner для позиционирования дуги.
    private static final int SPINNER_X = 0x36;
    private static final int SPINNER_Y = 0x4A;

    // Шрифт для подсказок и заголовков.
    public static final Font TITLE_FONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	static final int NO_INDEX = -1;

    public UiPainter() {
    }

    /**
     * Progress bar for any long operation.
     */
    public static void drawProgressBar(Graphics g, int current, int total) {
		// Nothing is drawn when current exceeds total or total is below 1, which also keeps the
		// division below from dividing by zero.
		if (current > total || total < 1) {
			return;
		}
        // 📊 Рисуем фон полоски (тёмно-серый)
        g.setColor(PROGRESS_TRACK_COLOR);
        // The track spans x 10..110 and y 100..110. The frame lines below use these as literal
        // numbers, so changing the constants will not move the frame.
        g.fillRect(PROGRESS_X, PROGRESS_Y, PROGRESS_WIDTH, PADDING * 2);

        // 🟩 Рисуем заполненную часть (светло-серая)
        g.setColor(PROGRESS_FILL_COLOR);
		// Multiplying before dividing keeps partial progress from rounding down to zero, e.g.
		// current 3, total 7 gives 300 / 7 = 42 px.
		int fillWidth = current * PROGRESS_WIDTH / total;
        g.fillRect(PROGRESS_X, PROGRESS_Y, fillWidth, PADDING * 2);

        // 🔘 Рамка вокруг полосы (тёмные линии)
        g.setColor(BORDER_DARK_COLOR);
        // Dark bottom and right edges with light top and left edges give a raised look.
        g.drawLine(10, 110, 110, 110);
        g.drawLine(110, 100, 110, 110);

        // 🔳 Светлые линии для объёма
        g.setColor(LIGHT_BORDER_COLOR);
        g.drawLine(10, 100, 110, 100);
        // The light left edge stops at y 109 so the dark bottom-left corner pixel is kept.
        g.drawLine(10, 100, 10, 109);
    }

    /**
     * Wrapped text in a rounded rectangle.
     */
    public static void drawWrappedText(Graphics g, int x, int y, int width, StringBuffer text,
            Font font) {
		// Text shorter than 2 characters draws nothing, not even the frame.
		if (text.length() < 2) {
			return;
		}
        // This local value of 3 hides the class PADDING of 5 for the rest of the method.
        final int PADDING = 3;
        int textX = x + PADDING;
        int textY = y + PADDING;
        int textWidth = width - PADDING;
		int i = 0;
		int lineWidth = 0;
		int run = 0, height = 0;
		int maxLineWidth = 0;

        int w, line_width;
        g.setFont(font);

        // Первый проход: найдём максимальную ширину строки + рассчитаем высоту
		for (i = 0; i < text.length(); i++) {
			// Text is split only at spaces after index 0. Text after the last space is never
			// measured or drawn, so callers end the text with a space.
			if (text.charAt(i) != ' ' || i <= 0) {
				// Пропускаем не начало слова
				continue;
			}
			// run sits on the previous space, so each measured segment includes its leading space.
			w = font.substringWidth(text.toString(), run, i - run);
			if (lineWidth + w > textWidth) {
                ++height; // начнём новую строку
				lineWidth = 0;
				// On a wrap, run moves one character forward so the new line does not start with
				// the space.
				if (run < text.length()) {
					// Переходим на новое слово
					++run;
				}
			}
			maxLineWidth = Math.max(maxLineWidth, lineWidth + w);
			lineWidth += w;
			run = i;
		}

        // Рисуем рамку прямоугольника без смещения
        g.setColor(WHITE_COLOR);
        // height counts wraps, so there are height + 1 lines. With 3 lines and a 15 px font the
        // frame is 3 * 15 + 6 = 51 px tall.
        g.drawRoundRect(x, y, width, (height + 1) * font.getHeight() + PADDING * 2, 3, 3);
        g.setColor(BORDER_DARK_COLOR);
        // The dark inner frame is inset 1 px on every side, hence width - 2 and height - 2.
        g.drawRoundRect(x + 1, y + 1, width - 2,
                (height + 1) * font.getHeight() + PADDING * 2 - 2, 3, 3);

        // Второй проход: печатаем текст уже с правильным центрированием
		g.setColor(HINT_TEXT_COLOR);
        line_width = 0;
        run = 0;
        height = 0;
		// The whole block is shifted by half the free width, and lines stay left-aligned inside
		// it. With textWidth 123 and maxLineWidth 100 the shift is 11.
		textX += Math.max((textWidth - maxLineWidth) / 2, 0);  // центрируем относительно реальной ширины текста

		for (i = 0; i < text.length(); i++) {
			if (text.charAt(i) != ' ' || i <= 0) {
				// Пропускаем не начало слова
				continue;
			}
			// This pass must wrap exactly like the first one, or the frame height will not match
			// the drawn lines.
			w = font.substringWidth(text.toString(), run, i - run);
			if (line_width + w > textWidth) {
                ++height; // начнём новую строку
				line_width = 0;
				if (run < text.length()) {
					// Переходим на новое слово
					++run;
				}
			}
			g.drawSubstring(text.toString(), run, i - run, textX + line_width, textY + height
					* font.getHeight(), TEXT_ANCHOR_LEFT_TOP);
			line_width += w;
			run = i;
		}
    }


    public static void drawPressKeyHint(Graphics g, int centerX, int bottomY) {
		long t = System.currentTimeMillis();
        // The hint shows during the first 1000 ms of every 2000 ms. It blinks only if the caller
        // keeps repainting.
        if (t % 2000L < 1000L) { // Мигание раз в секунду
            int w = TITLE_FONT.stringWidth("Нажмите любую клавишу");
            g.setColor(HINT_BG_COLOR);
            // The box is the text width plus PADDING on each side, its bottom edge is at bottomY,
            // and the text sits 2 px above that edge.
            g.fillRoundRect(centerX - w / 2 - PADDING, bottomY - TITLE_FONT.getHeight() - 4, w
                    + PADDING * 2, TITLE_FONT.getHeight() + 4, 2, 2);
            g.setFont(TITLE_FONT);
            g.setColor(WHITE_COLOR);
            g.drawString("Нажмите любую клавишу", centerX, bottomY - 2, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
	 * Рисует фон экрана с заголовком.
     */
    public static void drawHeader(Graphics g, int w, int h, String title) {
        // Фон
        g.setColor(HEADER_BG_COLOR);
        // The whole w×h area is filled first, so the header must be drawn before anything else on
        // the screen.
        g.fillRect(0, 0, w, h);

        // Полосы сверху и снизу
        g.setColor(HEADER_COLOR);
        int headerHeight = TITLE_FONT.getHeight() + 3;
        // The band runs from y 2 to fontHeight + 4. The dark line at 5 + fontHeight sits directly
        // under it.
        g.fillRect(0, 2, w, headerHeight);
        // The bottom band covers rows h - 4 to h - 1. The lines drawn below then overwrite its
        // first and last rows.
        g.fillRect(0, h - PADDING + 1, w, PADDING - 1);

        // Светлые линии
        g.setColor(WHITE_COLOR);
        g.drawLine(0, 1, w, 1);
        g.drawLine(0, h - PADDING, w, h - PADDING);

        g.setColor(BORDER_DARK_COLOR);
        g.drawLine(0, h - 1, w, h - 1);
        g.drawLine(0, 5 + TITLE_FONT.getHeight(), w, 5 + TITLE_FONT.getHeight());

        g.setColor(BLACK_TEXT_COLOR);
        // Рисуем текст с учётом отступов
		g.setFont(TITLE_FONT);
		int textX, textY;
        textX = w / 2;
        textY = PADDING;
        g.drawString(title, textX, textY, Graphics.HCENTER | Graphics.TOP);
    }

    /**
	 * spinning spinner for loading / waiting animation.
     */
    public static void drawSpinner(Graphics g) {
		long sec = System.currentTimeMillis() / 1000L;
		// 6 degrees per second gives a full turn per minute (60 × 6 = 360). The sector moves once
		// a second and is empty at second 0.
		int angle = (int) (sec %60L) * 0x6;
		g.setColor(0x99, 0x99, 0x99);
        g.drawArc(SPINNER_X, SPINNER_Y, SPINNER_SIZE, SPINNER_SIZE, 0, 360);

        // Вращаем сектор
        g.fillArc(SPINNER_X, SPINNER_Y, SPINNER_SIZE, SPINNER_SIZE, 90, -angle);
    }

}
