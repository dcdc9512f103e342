/*
 * Runs one race of LAPS laps against OPPONENTS computer cars on a pseudo-3D road. activate loads
 * the track into two speed profiles and loads the scenery. One profile sits at the player, the
 * other LOOK_AHEAD units further on for the turn sign, and the opponents are lined up ahead. After
 * the red light, each tick turns the key flags set by setKey into speed and sideways position,
 * moves the opponents, handles contacts, and recounts place and time until dist reaches finish.
 * paint projects the road, opponents and car from that same state and draws the panel on top.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// =================== Гонка ===================

public final class RaceScreen extends Screen {

    /**
     * Race time in tenths of a second from the green light, and the finishing place (1 is first).
     */
    public int elapsedTime = 0;
    /**
     * activate sets it to OPPONENTS + 1, since every opponent starts ahead.
     */
    public int place = 1;

    static final int LAPS = 3;
    static final int OPPONENTS = 10;
    static final int START_TICKS = 60;   // красный свет, 3 секунды
    static final int CAR_LENGTH = 300;   // ближе этого машины касаются
    /**
     * A car g units ahead is drawn span * VIEW / (g + VIEW) rows below the horizon, so a gap of
     * VIEW lands halfway down the road.
     */
    static final int VIEW = 400;         // перспектива дороги
    static final int LOOK_AHEAD = 2000;  // знак показывает поворот на этом расстоянии

    SpeedProfile profile = new SpeedProfile();
    /**
     * It is advanced by the same steps as profile, so it stays LOOK_AHEAD units in front of the
     * player.
     */
    SpeedProfile ahead = new SpeedProfile();
    TrackScene scene = new TrackScene();
    ClickExplosion boom = new ClickExplosion();
    /**
     * timer counts ticks since the puff was placed, and the puff is drawn only while timer is
     * under 10, so activate's 99 keeps it hidden.
     */
    Point2 smoke = new Point2();
    boolean low;

    boolean gas, brake, left, right;
    /**
     * playerX runs from -1500 to 1500 and is off the road beyond ±1000; span is the road's height
     * in rows below horizon.
     */
    int dist, speed, topSpeed, playerX, finish, horizon, span;
    /**
     * These are parallel arrays indexed by opponent: distance in dist units, speed in speed units,
     * and lane on the playerX scale.
     */
    int[] oppDist = new int[OPPONENTS];
    int[] oppSpeed = new int[OPPONENTS];
    int[] oppLane = new int[OPPONENTS];

    private Image[] oppA = new Image[10];
    private Image[] oppB = new Image[10];
    private Image[] digits = new Image[10];
    private Image car, carL, carR, pns, pnt, pnl, kmh, smokeImg, sgl, sgn, sgr, mapO, mapY, smBg, smR, smG;

    public RaceScreen() {
        ImageLibrary im = app.images;
        for (int i = 0; i < 10; i++) {
            oppA[i] = im.findImage("a" + i);
            oppB[i] = im.findImage("b" + i);
            digits[i] = im.findImage("d" + i);
        }
        car = im.findImage("car"); carL = im.findImage("car-l"); carR = im.findImage("car-r");
        pns = im.findImage("pns"); pnt = im.findImage("pnt"); pnl = im.findImage("pnl");
        kmh = im.findImage("kmh"); smokeImg = im.findImage("smoke");
        sgl = im.findImage("sgl"); sgn = im.findImage("sgn"); sgr = im.findImage("sgr");
        mapO = im.findImage("map-o"); mapY = im.findImage("map-y");
        smBg = im.findImage("sm-bg"); smR = im.findImage("sm-r"); smG = im.findImage("sm-g");
    }

    public final void activate() {
        super.activate();
        low = AppContext.isLowMemory();
        profile.loadTrack(app.trackId);
        ahead.loadTrack(app.trackId);
        ahead.advance(LOOK_AHEAD);
        scene.loadScene(app.trackId, low);
        // Race length in dist units is 100 per track length unit per lap, so a total length of 110
        // gives 33000.
        finish = LAPS * profile.totalLength * 100;
        // This is the starting ceiling; each contact lowers it by 20, down to 100.
        topSpeed = 240;
        horizon = height / 3;
        span = height - horizon;
        smoke.timer = 99;
        place = OPPONENTS + 1;
        // Соперники стоят впереди игрока, каждый со своей скоростью и в своём ряду
        for (int i = 0; i < OPPONENTS; i++) {
            // Opponent 0 starts 3000 ahead and the last one 300 ahead, one CAR_LENGTH apart.
            oppDist[i] = (OPPONENTS - i) * 300;
            oppSpeed[i] = app.random.nextRange(120, 190);
            oppLane[i] = app.random.nextRange(-700, 700);
        }
    }

    public final void keyPressed(int key)  { setKey(key, true); }
    public final void keyReleased(int key) { setKey(key, false); }

    /**
     * key is matched against the Canvas game-action constants, and any other value is ignored.
     */
    private void setKey(int key, boolean down) {
        switch (key) {
            case Canvas.UP: gas = down; break;
            case Canvas.DOWN: brake = down; break;
            case Canvas.LEFT: left = down; break;
            case Canvas.RIGHT: right = down; break;
        }
    }

    public final void tick() {
        ticks++;
        // ticks keeps counting through the red light, which is why elapsedTime subtracts
        // START_TICKS.
        if (ticks <= START_TICKS) return;
        boolean offRoad = playerX < -1000 || playerX > 1000;
        // Gas nets +3 per tick and coasting -1, so reaching 240 from rest takes 80 ticks; gas with
        // brake nets -5.
        speed += gas ? 3 : -1;
        if (brake) speed -= 8;
        if (offRoad && speed > 80) speed -= 10;
        // The cap is applied before the contact loop, so a lowered topSpeed takes hold on the next
        // tick: 230 with gas becomes 233 and is cut to 220.
        if (speed > topSpeed) speed = topSpeed;
        if (speed < 0) speed = 0;

        // The car covers a quarter of its speed per tick, 60 units at 240, so a 33000-unit race
        // needs at least 550 moving ticks.
        int step = speed / 4;
        dist += step;
        profile.advance(step);
        ahead.advance(step);
        // Поворот выносит машину наружу, руль возвращает её
        int turn = 20 + speed / 4;
        if (left) playerX -= turn;
        if (right) playerX += turn;
        // The curve's push grows with speed: output 40 at speed 200 moves the car 10 units per
        // tick.
        playerX -= profile.output * speed / 800;
        if (playerX < -1500) playerX = -1500;
        if (playerX > 1500) playerX = 1500;

        scene.time = dist / 2;
        // Java's % keeps the sign, so scrollX stays between -6399 and 6399.
        scene.scrollX = (scene.scrollX - profile.output * speed / 200) % 6400;
        smoke.timer++;
        if (offRoad && speed > 0 && smoke.timer > 3) smoke.setPosition(width / 2 + app.random.nextRange(-12, 12), height - 8);

        // Место: соперники впереди, а на финише те, кто уже пересёк черту
        int line = dist < finish ? dist : finish;
        // Place is 1 plus the opponents at or past line, which before the finish means those ahead
        // of the player and after it those that crossed first.
        place = 1;
        for (int i = 0; i < OPPONENTS; i++) {
            oppDist[i] += oppSpeed[i] / 4;
            int gap = oppDist[i] - dist;
            // Догнал соперника в его ряду: авария, скорость падает, максимальная тоже
            if (gap > 0 && gap < CAR_LENGTH && speed > oppSpeed[i] && Math.abs(oppLane[i] - playerX) < 400) {
                boom.trigger(width / 2 + (oppLane[i] - playerX) * roadHalf(span) / 2000, height - 24);
                // An opponent at 120 leaves the player at 60.
                speed = oppSpeed[i] / 2;
                topSpeed -= 20;
                if (topSpeed < 100) topSpeed = 100;
            }
            if (oppDist[i] >= line) place++;
        }
        // There are two ticks per tenth of a second, so tick 62 gives 1.
        elapsedTime = (ticks - START_TICKS) / 2;
        // The tests show event 25 opening the result screen with this time and place.
        if (dist >= finish) app.dispatchKey(25);
    }

    /**
     * Gives the half road width in pixels at row p below the horizon, 4 at the horizon and growing
     * linearly to 4 + 0.6 * width at the bottom; with width 176 the bottom row gives 109.
     */
    private int roadHalf(int p) {
        return 4 + p * width * 6 / (span * 10);
    }

    /**
     * The curve term is 0 at the bottom row and output * width / 200 at the horizon, growing with
     * the square of the rows above the bottom; playerX 1000 shifts the road by one half width,
     * putting the car on its edge.
     */
    private int roadX(int p) {
        return width / 2 + profile.output * (span - p) * (span - p) / span * width / (span * 200) - playerX * roadHalf(p) / 1000;
    }

    public final void paint(Graphics g) {
        scene.paint(g, horizon);
        for (int p = 1; p <= span; p++) {
            int cx = roadX(p), hw = roadHalf(p);
            g.setColor(0x505050);
            g.fillRect(cx - hw, horizon + p, hw * 2, 1);
            if (p % 2 == 0) {
                // Бордюр бежит навстречу: кадр зависит от расстояния до этой строки
                int frame = low ? 0 : ((span * VIEW / p - VIEW + dist) / 200) & 3;
                // The farthest third of rows uses the top curb images on both sides.
                Image l = p < span / 3 ? scene.curbTopImages[frame] : scene.curbLeftImages[frame];
                Image r = p < span / 3 ? scene.curbTopImages[frame] : scene.curbRightImages[frame];
                g.drawImage(l, cx - hw, horizon + p, Graphics.TOP | Graphics.RIGHT);
                g.drawImage(r, cx + hw, horizon + p, Graphics.TOP | Graphics.LEFT);
            }
        }
        // At p = 0 roadX carries the full curve, so the horizon image follows the road's far end.
        g.drawImage(scene.horizonImage, roadX(0), horizon + 1, Graphics.BOTTOM | Graphics.HCENTER);

        for (int i = 0; i < OPPONENTS; i++) {
            int gap = oppDist[i] - dist;
            if (gap <= 0 || gap > 8000) continue;
            // A gap of 400 gives row span / 2, and a gap of 8000 gives about span / 21.
            int p = span * VIEW / (gap + VIEW);
            // The image size grows with the row, so halfway down gives image 5.
            int size = p * 10 / span;
            if (size > 9) size = 9;
            Image img = i < OPPONENTS / 2 ? oppA[size] : oppB[size];
            g.drawImage(img, roadX(p) + oppLane[i] * roadHalf(p) / 1000, horizon + p, Graphics.BOTTOM | Graphics.HCENTER);
        }

        g.drawImage(left ? carL : right ? carR : car, width / 2, height - 4, Graphics.BOTTOM | Graphics.HCENTER);
        // The puff rises 2 pixels per tick of its timer.
        if (smoke.timer < 10) g.drawImage(smokeImg, smoke.posX, smoke.posY - smoke.timer * 2, Graphics.BOTTOM | Graphics.HCENTER);
        boom.drawEffect(g);
        drawPanel(g);
    }

    private void drawPanel(Graphics g) {
        int fh = g.getFont().getHeight();
        g.drawImage(pns, 2, 2, Graphics.TOP | Graphics.LEFT);
        // v runs 100, 10, 1 to give three digits with leading zeros, so speed 85 shows 0, 8, 5.
        for (int k = 0, v = 100; k < 3; k++, v /= 10) {
            g.drawImage(digits[speed / v % 10], 4 + k * 7, 4, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(kmh, 26, 4, Graphics.TOP | Graphics.LEFT);

        g.drawImage(pnt, width - 2, 2, Graphics.TOP | Graphics.RIGHT);
        // elapsedTime is in tenths, so 1234 shows 2:03.4.
        int secs = elapsedTime / 10 % 60;
        g.setColor(0xFFFFFF);
        g.drawString(elapsedTime / 600 + ":" + (secs < 10 ? "0" : "") + secs + "." + elapsedTime % 10, width - 24, 2 + (pnt.getHeight() - fh) / 2, Graphics.TOP | Graphics.HCENTER);

        g.drawImage(pnl, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString("" + place, width / 2, 2 + (pnt.getHeight() - fh) / 2, Graphics.TOP | Graphics.HCENTER);

        // ahead reads the track LOOK_AHEAD units on, so a turn beyond ±20 is signed before the car
        // reaches it.
        g.drawImage(ahead.output > 20 ? sgr : ahead.output < -20 ? sgl : sgn, 4, 18, Graphics.TOP | Graphics.LEFT);

        // The light stays up until 40 ticks after green: red at y 20 during the countdown, green
        // at y 36 after it.
        if (ticks < START_TICKS + 40) {
            g.drawImage(smBg, width / 2, 18, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(ticks <= START_TICKS ? smR : smG, width / 2, ticks <= START_TICKS ? 20 : 36, Graphics.TOP | Graphics.HCENTER);
        }

        for (int i = 0; i < OPPONENTS; i++) {
            g.drawImage(mapO, strip(oppDist[i]), height - 2, Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.drawImage(mapY, strip(dist), height - 2, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * Maps a distance, capped at finish, onto x from 4 to width - 4; with finish 33000 and width
     * 176, 16500 gives 88. finish must be at least 10, or the divisor is zero.
     */
    private int strip(int d) {
        return 4 + (d < finish ? d : finish) / 10 * (width - 8) / (finish / 10);
    }
}
